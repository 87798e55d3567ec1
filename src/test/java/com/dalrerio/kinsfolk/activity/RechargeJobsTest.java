/*
 * Exercises recharge: choosing a family, an amount and a pay type, creating the order on the
 * server, and handling each payment library's answer. The static setPaying flags decide whether a
 * payment succeeds. setUp and tearDown both reset them to false so no test sees another's outcome.
 * Assertions read the orders the server recorded, checking amount, pay type and paid state. The
 * last test pages through recharge records with pull gestures on the refresh view.
 */
package com.dalrerio.kinsfolk.activity;

import static com.dalrerio.kinsfolk.Harness.click;
import static com.dalrerio.kinsfolk.Harness.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dalrerio.kinsfolk.Harness;
import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.widget.refreshview.XRefreshView;
import com.dalrerio.kinsfolk.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import familyservice.FamilyServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Recharge and its records, from the Mine tab, logged in as 13800000001 (two families). */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobsTest {
	private FamilyServer server;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
		// With false, a payment ends unpaid, which the app reports as "Payment cancelled".
		PayTask.setPaying(false);
		WXAPIFactory.setPaying(false);
	}

	@After
	public void tearDown() {
		// The flags are static and outlive this test instance, so they are cleared again
		// afterwards.
		PayTask.setPaying(false);
		WXAPIFactory.setPaying(false);
		server.stop();
	}

	/**
	 * Logs in and opens the recharge screen from its Mine tab row.
	 */
	private static RechargeActivity openRecharge(String phone, String password) {
		MineActivity mine = Harness.tab(logIn(phone, password), "Mine");
		click(mine, R.id.mine_recharge_layout);
		return Harness.follow();
	}

	/** Picks the family, the first amount (10 yuan) and, when given, the pay type. */
	private static void choose(RechargeActivity recharge, int payTypeIndex) {
		// Picks the first family in the dialog; settle runs the work queued by the pick before an
		// amount is chosen.
		click(recharge, R.id.remind_family);
		AlertDialog families = (AlertDialog) Harness.latestDialog();
		families.getListView().performItemClick(null, 0, 0);
		Harness.settle();
		// Each amount option sits in a row inside the RadioGroup, and the first child of the first
		// row is the 10 yuan amount. In the pay group, index 0 is WeChat and index 2 is Alipay, as
		// the tests use them.
		LinearLayout row = (LinearLayout) ((RadioGroup) recharge.findViewById(R.id.recharge_group)).getChildAt(0);
		row.getChildAt(0).performClick();
		((RadioGroup) recharge.findViewById(R.id.recharge_pay_group)).getChildAt(payTypeIndex).performClick();
	}

	@Test
	public void alipayCreatesTheOrderAndTheUnpaidAnswerIsToasted() {
		RechargeActivity recharge = openRecharge("13800000001", "123456");
		// Index 2 pays with Alipay.
		choose(recharge, 2);
		click(recharge, R.id.rechargeBtn);

		assertTrue(Harness.waitFor(() -> "Payment cancelled".equals(Harness.latestToast())));
		// Exactly one order is created, for 10, and it stays unpaid.
		assertEquals(1, server.service().orders().size());
		assertEquals("10", server.service().orders().get(0).get("money").getAsString());
		assertTrue(!server.service().orders().get(0).get("paid").getAsBoolean());
	}

	@Test
	public void aPaidAlipayOrderBecomesAPayRecord() {
		// Set before the screen opens, so this payment reports success.
		PayTask.setPaying(true);
		RechargeActivity recharge = openRecharge("13800000001", "123456");
		choose(recharge, 2);
		click(recharge, R.id.rechargeBtn);

		assertTrue(Harness.waitFor(() -> "Payment succeeded".equals(Harness.latestToast())));
		assertTrue(server.service().orders().get(0).get("paid").getAsBoolean());
	}

	@Test
	public void weChatPayShowsTheUnpaidResultOnItsEntryScreen() {
		RechargeActivity recharge = openRecharge("13800000001", "123456");
		RadioGroup payGroup = recharge.findViewById(R.id.recharge_pay_group);
		// WeChat, the default, shows checked
		assertTrue(((RadioButton) payGroup.getChildAt(0)).isChecked());
		// Alipay first, then WeChat again: only WeChat stays checked and it is WeChat that pays
		choose(recharge, 2);
		// Clicking WeChat after Alipay must uncheck Alipay; the order's pay type below confirms
		// which one paid.
		payGroup.getChildAt(0).performClick();
		assertTrue(((RadioButton) payGroup.getChildAt(0)).isChecked());
		assertFalse(((RadioButton) payGroup.getChildAt(2)).isChecked());
		click(recharge, R.id.rechargeBtn);

		// WeChat's answer comes to its entry screen, which toasts the result and finishes.
		WXPayEntryActivity entry = Harness.follow();
		assertTrue(Harness.waitFor(() -> "Payment cancelled".equals(Harness.latestToast())));
		assertTrue(entry.isFinishing());
		assertEquals("WeChat", server.service().orders().get(0).get("payType").getAsString());
	}

	@Test
	public void aPaidWeChatOrderBecomesAPayRecord() {
		WXAPIFactory.setPaying(true);
		RechargeActivity recharge = openRecharge("13800000001", "123456");
		// Index 0 pays with WeChat.
		choose(recharge, 0);
		click(recharge, R.id.rechargeBtn);

		// The entry screen that reports the result is started before the toast.
		Harness.follow();
		assertTrue(Harness.waitFor(() -> "Payment succeeded".equals(Harness.latestToast())));
		assertTrue(server.service().orders().get(0).get("paid").getAsBoolean());
	}

	@Test
	public void aMissingChoiceGetsItsToastAndTheDemoAccountItsDialog() {
		RechargeActivity recharge = openRecharge("13800000001", "123456");
		// With nothing chosen, the family is checked first.
		click(recharge, R.id.rechargeBtn);
		assertEquals("Choose a family", Harness.latestToast());
		click(recharge, R.id.remind_family);
		((AlertDialog) Harness.latestDialog()).getListView().performItemClick(null, 1, 1);
		// With the second family chosen, the check moves on to the missing amount.
		Harness.settle();
		click(recharge, R.id.rechargeBtn);
		assertEquals("Choose an amount", Harness.latestToast());

		// Logs in again as the demo account, then launches recharge directly; its button shows the
		// demo dialog even though nothing is chosen.
		LoginActivity login = Harness.launch(new android.content.Intent(Harness.app(), LoginActivity.class));
		click(login, R.id.pretendText);
		Harness.follow();
		RechargeActivity demo = Harness.launch(new android.content.Intent(Harness.app(), RechargeActivity.class));
		click(demo, R.id.rechargeBtn);
		assertEquals("You are using the demo account. Log in with your own account to use this.",
				shadowOf((AlertDialog) Harness.latestDialog()).getMessage().toString());
	}

	/** Drags a finger over the view: down, a move to the end point, up. */
	private static void drag(View view, float fromY, float toY) {
		// All events share one down time; two moves, at +10 and +20 ms, and the up at +30 ms keep
		// x at 100, so the view sees a steady vertical drag.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 100, toY, 0));
		Harness.settle();
	}

	@Test
	public void recordsPageByWaterLevelWhenPulledUpUntilTheEnd() {
		RechargeActivity recharge = openRecharge("13800000001", "123456");
		click(recharge, R.id.recordView);
		RechargeRecordActivity records = Harness.follow();
		assertEquals("Recharges of all your families", ((TextView) records.findViewById(R.id.record_family_title)).getText().toString());
		ListView list = (ListView) records.findViewById(R.id.listView);
		XRefreshView refresh = (XRefreshView) records.findViewById(R.id.xRefreshView);
		// The first load shows 10 records, and the first row names its family.
		assertTrue(Harness.waitFor(() -> list.getAdapter().getCount() == 10));
		assertTrue(Harness.visibleTexts(list.getAdapter().getView(0, null, list)).contains("Grandma Wang's home"));

		// Scrolling to the last row and dragging upward pulls for more, growing the list to 12.
		list.setSelection(9);
		// Runs the clock for 100 ms so the scroll settles before the gesture.
		Harness.idleFor(100);
		drag(refresh, 300, 100);
		assertTrue(Harness.waitFor(() -> list.getAdapter().getCount() == 12));

		// At 12, another pull finds nothing new and shows the end toast.
		list.setSelection(11);
		Harness.idleFor(100);
		drag(refresh, 300, 100);
		assertTrue(Harness.waitFor(() -> "All records are shown".equals(Harness.latestToast())));

		// Back at the top, dragging downward refreshes and returns the list to its first page of
		// 10.
		list.setSelection(0);
		Harness.idleFor(100);
		drag(refresh, 100, 300);
		assertTrue(Harness.waitFor(() -> list.getAdapter().getCount() == 10));
	}
}

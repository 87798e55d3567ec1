/*
 * Each test gets a new server and reset state from setUp and stops the server in tearDown. It
 * drives screens by typing into and clicking view ids, and launches started screens through
 * Harness.follow. It checks toasts, dialogs, saved preferences, started intents and the state that
 * the IM, call and push libraries report. Phone 13800000001 with password 123456 logs in as k1001.
 * Work that goes through the server finishes on other threads, so those checks use waitFor, while
 * checks the screen makes by itself are asserted at once.
 */
package com.dalrerio.kinsfolk.activity;

import static com.dalrerio.kinsfolk.Harness.click;
import static com.dalrerio.kinsfolk.Harness.logIn;
import static com.dalrerio.kinsfolk.Harness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalrerio.kinsfolk.Harness;
import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.activity.zenrimex.ZenrimexCallManager;
import com.dalrerio.kinsfolk.chat.RongCloudContext;
import com.dalrerio.kinsfolk.service.UpdateService;
import com.dalrerio.kinsfolk.util.MD5;
import com.dalrerio.kinsfolk.util.SharedPreferencesUtil;
import com.umeng.message.PushAgent;
import com.zenrimex.cmcc.app.lemon.MtcCliDb;

import familyservice.FamilyServer;
import io.rong.imkit.RongIM;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The account jobs, run as a user runs them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	private FamilyServer server;
	private SharedPreferencesUtil prefs;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
		// The same preference store the app writes.
		prefs = SharedPreferencesUtil.getInstance(Harness.app());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static LoginActivity openLogin() {
		return Harness.launch(new Intent(Harness.app(), LoginActivity.class));
	}

	private static String dialogText(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/**
	 * The newest version is set before the splash launches, so its start-up check finds it. The
	 * method returns only once the dialog is showing; forced decides whether cancelling may go on.
	 */
	private SplashActivity startWithUpdate(boolean forced) {
		server.service().setNewestVersion("10803", forced);
		SplashActivity splash = Harness.launch(new Intent(Harness.app(), SplashActivity.class));
		assertTrue(Harness.waitFor(() -> Harness.latestDialog() != null && Harness.latestDialog().isShowing()));
		return splash;
	}

	/**
	 * The dialog text the assertion expects for the version set as "10803" is 1.8.3.
	 */
	@Test
	public void startUpUpdateShowsTheNewVersionAndCancelGoesOnToLogin() {
		startWithUpdate(false);
		Dialog dialog = Harness.latestDialog();
		assertEquals("New version 1.8.3\nFaster weather\nClearer health cards",
				dialogText(dialog, R.id.umeng_update_content));

		dialog.findViewById(R.id.umeng_update_id_cancel).performClick();

		// The login screen is only requested here, not launched.
		assertEquals(LoginActivity.class.getName(), Harness.nextStarted().getComponent().getClassName());
	}

	@Test
	public void cancellingAForcedUpdateClosesEveryScreen() {
		SplashActivity splash = startWithUpdate(true);
		Harness.latestDialog().findViewById(R.id.umeng_update_id_cancel).performClick();

		// A forced update that is cancelled finishes the splash and starts nothing else.
		assertTrue(splash.isFinishing());
		assertNull(Harness.nextStarted());
	}

	@Test
	public void confirmingAnUpdateDownloadsItAndRejectsAPackageThatIsNotThisApp() throws Exception {
		startWithUpdate(false);
		Harness.latestDialog().findViewById(R.id.umeng_update_id_ok).performClick();

		Intent download;
		// Other services may start before the download; if UpdateService never starts, the poll
		// gets null and the test fails there.
		do {
			download = shadowOf(Harness.app()).getNextStartedService();
		} while (!download.getComponent().getClassName().equals(UpdateService.class.getName()));
		assertEquals("http://203.0.113.10:8080/resourceManage/kinsfolk-update.apk",
				download.getStringExtra("apk_download_url"));
		// Only created: onHandleIntent is called by reflection on a thread of its own, because it
		// blocks while the download runs.
		UpdateService service = Robolectric.buildIntentService(UpdateService.class, download).create().get();
		// the service handles the intent on its own thread, and stops itself when that returns:
		// it returns only once the download has ended
		Intent handled = download;
		Thread worker = new Thread(() -> ReflectionHelpers.callInstanceMethod(service, "onHandleIntent",
				ReflectionHelpers.ClassParameter.from(Intent.class, handled)));
		worker.start();
		Thread.sleep(500);
		// Still running after 500 ms shows the handler waits for the download.
		assertTrue(worker.isAlive());
		NotificationManager notifications = (NotificationManager) Harness.app().getSystemService(Context.NOTIFICATION_SERVICE);
		// The download failing to be accepted shows as the text of notification 0.
		assertTrue(Harness.waitFor(() -> "Download failed".equals(text(shadowOf(notifications).getNotification(0)))));
		assertTrue(Harness.waitFor(() -> !worker.isAlive()));
	}

	private static String text(Notification notification) {
		// A null notification gives null, so waitFor keeps polling instead of throwing.
		return notification == null ? null : String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
	}

	/**
	 * The IM, contacts, groups and call numbers arrive from background sign-ins, hence the waits.
	 */
	@Test
	public void logInWithPhoneAndPassword() {
		EagleTabHost tabs = logIn("13800000001", "123456");

		assertNotNull(tabs);
		assertEquals("Home", tabs.getTabHost().getCurrentTabTag());
		assertEquals("k1001", prefs.get("kinsfolkId", ""));
		assertTrue(prefs.get("isLogin", false));
		assertTrue(Harness.waitFor(() -> "u1001".equals(RongIM.getInstance().getRongIMClient().getCurrentUserId())));
		assertTrue(Harness.waitFor(() -> RongCloudContext.getInstance().getUserInfosById("u1002") != null));
		assertTrue(Harness.waitFor(() -> RongCloudContext.getInstance().getGroupMap() != null
				&& RongCloudContext.getInstance().getGroupMap().containsKey("f02")));
		// the call sign-in wrote the account's call user to the engine (whose licence then refuses it)
		assertTrue(Harness.waitFor(() -> "2001001".equals(MtcCliDb.Mtc_CliDbGetUserName())));
		assertTrue(Harness.waitFor(() -> "3000001".equals(ZenrimexCallManager.getInstance().getOutCallNum("box01"))));
		// the password is kept only as the hash the server takes, and nothing went to the backend in clear
		assertEquals(MD5.encryption("123456"), prefs.get("userPass", ""));
		// server.cleartext lists the URLs sent without encryption; none may go to the backend's
		// path.
		assertTrue(server.cleartext().stream().noneMatch(url -> url.contains("/thefamily_server/")));
	}

	@Test
	public void aSavedLoginLogsInAtStartAndFromTheFilledInLoginScreen() {
		logIn("13800000001", "123456");
		Harness.launch(new Intent(Harness.app(), SplashActivity.class));
		// A saved login takes the splash straight to the tab host.
		assertTrue(Harness.follow() instanceof EagleTabHost);

		prefs.set("isLogin", false);
		LoginActivity login = openLogin();
		// With isLogin false, the login screen opens filled in, with the saved hash in the
		// password field, and sends it as it is.
		assertEquals(MD5.encryption("123456"), ((TextView) login.findViewById(R.id.loginPassword)).getText().toString());
		click(login, R.id.loginBtn);
		assertTrue(Harness.follow() instanceof EagleTabHost);
	}

	/**
	 * The phone is checked first, then the password, both at once on the screen; only the wrong
	 * password needs the server, so only that toast is awaited.
	 */
	@Test
	public void loginNeedsPhoneAndPasswordAndTellsAWrongPassword() {
		LoginActivity login = openLogin();
		click(login, R.id.loginBtn);
		assertEquals("Enter your phone number", Harness.latestToast());

		type(login, R.id.loginUser, "13800000001");
		click(login, R.id.loginBtn);
		assertEquals("Enter your password", Harness.latestToast());

		type(login, R.id.loginPassword, "654321");
		click(login, R.id.loginBtn);
		assertTrue(Harness.waitFor(() -> "Wrong password".equals(Harness.latestToast())));
		assertFalse(prefs.get("isLogin", false));
	}

	@Test
	public void demoLoginRestrictsActionsAndItsDialogLeadsBackToLogin() {
		// The demo login signs in as k0000, whose actions open the demo dialog.
		click(openLogin(), R.id.pretendText);
		assertNotNull(Harness.follow());
		assertEquals("k0000", prefs.get("kinsfolkId", ""));

		ModifyPasswordActivity modify = Harness.launch(new Intent(Harness.app(), ModifyPasswordActivity.class));
		click(modify, R.id.modifyBtn);
		AlertDialog demo = (AlertDialog) Harness.latestDialog();
		assertTrue(demo.isShowing());
		demo.getButton(Dialog.BUTTON_POSITIVE).performClick();
		Harness.settle();

		assertEquals(LoginActivity.class.getName(), Harness.nextStarted().getComponent().getClassName());
		assertTrue(modify.isFinishing());
	}

	private ForgetActivity openForget(String type) {
		Intent intent = new Intent(Harness.app(), ForgetActivity.class);
		intent.putExtra("type", type);
		return Harness.launch(intent);
	}

	/** Phone, "get code", the code the phone received, the new password twice, confirm. */
	private void changePassword(ForgetActivity forget, String phone, String password) {
		type(forget, R.id.phoneNumber, phone);
		click(forget, R.id.verificationCodeBtn);
		// A requested code disables the button, which starts counting down from 60 s.
		assertTrue(Harness.waitFor(() -> !forget.findViewById(R.id.verificationCodeBtn).isEnabled()));
		assertEquals("60 s", ((Button) forget.findViewById(R.id.verificationCodeBtn)).getText().toString());
		// The code is read from the server, as the phone would receive it.
		type(forget, R.id.verificationCode, server.service().verificationCode(phone));
		type(forget, R.id.password, password);
		type(forget, R.id.cpassword, password);
		click(forget, R.id.forgetBtn);
	}

	@Test
	public void forgottenPasswordIsChangedWithTheCodeSentToThePhone() {
		ForgetActivity forget = openForget("forgetpass");
		changePassword(forget, "13800000002", "newpass1");

		LoginActivity login = Harness.follow();
		assertEquals("Password changed: log in again", Harness.latestToast());
		assertEquals("13800000002", ((TextView) login.findViewById(R.id.loginUser)).getText().toString());
		assertNotNull(logIn("13800000002", "newpass1"));
	}

	@Test
	public void forgottenPasswordChecksTheCodeAndTheRepeatedPassword() {
		ForgetActivity forget = openForget("forgetpass");
		type(forget, R.id.phoneNumber, "13800000002");
		click(forget, R.id.verificationCodeBtn);
		assertTrue(Harness.waitFor(() -> server.service().verificationCode("13800000002") != null));
		// Appending a digit makes the code wrong.
		type(forget, R.id.verificationCode, server.service().verificationCode("13800000002") + "0");
		type(forget, R.id.password, "newpass1");
		type(forget, R.id.cpassword, "newpass2");
		click(forget, R.id.forgetBtn);
		// Differing passwords are caught on the screen, before the code goes to the server.
		assertEquals("The two passwords differ", Harness.latestToast());

		type(forget, R.id.cpassword, "newpass1");
		click(forget, R.id.forgetBtn);
		assertTrue(Harness.waitFor(() -> "Wrong verification code".equals(Harness.latestToast())));
	}

	@Test
	public void firstLoginSetsThePasswordAndLogsStraightIn() {
		// The firstlogin type goes to the tab host after setting the password, instead of back to
		// login.
		ForgetActivity first = openForget("firstlogin");
		changePassword(first, "13800000002", "mypass22");

		EagleTabHost tabs = Harness.follow();
		assertNotNull(tabs);
		assertEquals("k1002", prefs.get("kinsfolkId", ""));
		assertEquals(MD5.encryption("mypass22"), prefs.get("userPass", ""));
	}

	@Test
	public void tabButtonsSwitchTabsAndAScreenInFrontMarksItsButton() {
		EagleTabHost tabs = logIn("13800000001", "123456");
		click(tabs, R.id.chatRadio);
		assertEquals("Chat", tabs.getTabHost().getCurrentTabTag());

		MineActivity mine = Harness.tab(tabs, "Mine");
		// Called by hand, as the window would call it on gaining focus; this is when the tab
		// screen marks its button.
		mine.onWindowFocusChanged(true);
		Harness.settle();
		assertTrue(((RadioButton) tabs.findViewById(R.id.mineRadio)).isSelected());
		assertFalse(((RadioButton) tabs.findViewById(R.id.chatRadio)).isSelected());
		assertEquals("Mine", tabs.getTabHost().getCurrentTabTag());
	}

	@Test
	public void modifyPasswordSignsOutEverywhere() {
		EagleTabHost tabs = logIn("13800000001", "123456");
		assertTrue(Harness.waitFor(() -> RongIM.getInstance().getRongIMClient().getCurrentUserId() != null));
		MineActivity mine = Harness.tab(tabs, "Mine");
		click(mine, R.id.mine_modifypass_layout);
		ModifyPasswordActivity modify = Harness.follow();

		type(modify, R.id.mf_oldpass, "123456");
		type(modify, R.id.mf_newpass, "abcdef");
		type(modify, R.id.mf_cnewpass, "abcdef");
		click(modify, R.id.modifyBtn);

		// Waits for the screen to finish before following the login screen it starts.
		assertNotNull(Harness.waitFor(() -> modify.isFinishing()) ? Harness.follow() : null);
		assertEquals("Password changed: log in again", Harness.latestToast());
		assertTrue(mine.isFinishing());
		assertTrue(tabs.isFinishing());
		assertNull(RongIM.getInstance().getRongIMClient().getCurrentUserId());
		assertNotNull(logIn("13800000001", "abcdef"));
	}

	@Test
	public void modifyPasswordChecksTheOldPassword() {
		MineActivity mine = Harness.tab(logIn("13800000001", "123456"), "Mine");
		click(mine, R.id.mine_modifypass_layout);
		ModifyPasswordActivity modify = Harness.follow();
		type(modify, R.id.mf_oldpass, "000000");
		type(modify, R.id.mf_newpass, "abcdef");
		type(modify, R.id.mf_cnewpass, "abcdeg");
		click(modify, R.id.modifyBtn);
		// Differing new passwords are caught on the screen, before the old one is checked by the
		// server.
		assertEquals("The two new passwords differ", Harness.latestToast());

		type(modify, R.id.mf_cnewpass, "abcdef");
		click(modify, R.id.modifyBtn);
		assertTrue(Harness.waitFor(() -> "The old password is wrong".equals(Harness.latestToast())));
	}

	@Test
	public void modifyMobileIsOpenedFromMineAndChangesTheLoginPhone() {
		MineActivity mine = Harness.tab(logIn("13800000001", "123456"), "Mine");
		click(mine, R.id.mine_modifymobile_layout);
		ModifyMobileActivity modify = Harness.follow();

		type(modify, R.id.mf_oldmobile, "13800000001");
		type(modify, R.id.mf_newmobile, "13900000011");
		type(modify, R.id.mf_cnewmobile, "13900000011");
		click(modify, R.id.modifyBtn);

		assertTrue(Harness.waitFor(() -> modify.isFinishing()));
		// The new phone logs in with the unchanged password.
		assertNotNull(logIn("13900000011", "123456"));
	}

	@Test
	public void logOutClearsTheSessionAndSignsOutEverywhere() {
		EagleTabHost tabs = logIn("13800000001", "123456");
		MineActivity mine = Harness.tab(tabs, "Mine");
		PushAgent push = PushAgent.getInstance(Harness.app());
		// The push alias is set after login on another thread, and removed after logout the same
		// way.
		assertTrue(Harness.waitFor(() -> push.hasAlias("k1001", "USERID")));

		click(mine, R.id.logoutBtn);

		assertEquals(LoginActivity.class.getName(), Harness.nextStarted().getComponent().getClassName());
		assertFalse(prefs.get("isLogin", false));
		// Logging out also clears the saved password hash.
		assertEquals("", prefs.get("userPass", ""));
		assertTrue(mine.isFinishing());
		assertTrue(tabs.isFinishing());
		assertNull(RongIM.getInstance().getRongIMClient().getCurrentUserId());
		assertTrue(Harness.waitFor(() -> !push.hasAlias("k1001", "USERID")));
	}

	@Test
	public void aboutUsShowsTheVersionAndDialsCustomerService() {
		MineActivity mine = Harness.tab(logIn("13800000001", "123456"), "Mine");
		click(mine, R.id.mine_aboutus_layout);
		AboutUsActivity about = Harness.follow();
		assertEquals("Kinsfolk 1.8.2", ((TextView) about.findViewById(R.id.aboutus_app)).getText().toString());

		click(about, R.id.aboutus_customer_service_phone_layout);
		Intent dial = Harness.nextStarted();
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		assertEquals("tel:4008001234", dial.getDataString());
	}

	@Test
	public void aboutUsChecksForAnUpdate() {
		MineActivity mine = Harness.tab(logIn("13800000001", "123456"), "Mine");
		click(mine, R.id.mine_aboutus_layout);
		AboutUsActivity about = Harness.follow();

		click(about, R.id.aboutus_update_layout);
		// With no newer version there is only a toast; raising it to "10900" brings the update
		// dialog instead.
		assertTrue(Harness.waitFor(() -> "You have the newest version".equals(Harness.latestToast())));

		server.service().setNewestVersion("10900", false);
		click(about, R.id.aboutus_update_layout);
		assertTrue(Harness.waitFor(() -> Harness.latestDialog().findViewById(R.id.umeng_update_content) != null));
		assertTrue(dialogText(Harness.latestDialog(), R.id.umeng_update_content).startsWith("New version 1.9.0"));
	}
}

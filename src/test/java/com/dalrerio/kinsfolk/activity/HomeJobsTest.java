/*
 * Drives the Home tab under Robolectric against a local FamilyServer, checking the weather panel
 * with its lunar date, the health cards, the one-key call and the apply-service page. Each test
 * logs in through Harness and takes the Home tab's activity. It then clicks views or calls
 * activity callbacks directly and waits for the server's asynchronous answers. Every expected
 * city, remark, count and URL is data the server serves, so changing that data means changing
 * these expectations. Within a test, shared preferences carry the login token, saved city and
 * families from one activity launch to the next.
 */
package com.dalrerio.kinsfolk.activity;

import static com.dalrerio.kinsfolk.Harness.click;
import static com.dalrerio.kinsfolk.Harness.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.dalrerio.kinsfolk.Harness;
import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.dto.login.FamilyInfo;
import com.dalrerio.kinsfolk.dto.webview.WebViewInfo;
import com.dalrerio.kinsfolk.util.Lunar;
import com.dalrerio.kinsfolk.util.SharedPreferencesUtil;

import familyservice.FamilyServer;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The Home tab's jobs: weather, health cards, the one-key call and applying for a service. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
	/**
	 * Created in setUp before any login, so the app's requests have a server to reach, and stopped
	 * in tearDown, so each test gets its own server.
	 */
	private FamilyServer server;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Logs in and returns the Home tab's activity; every test except the demo one enters this way.
	 */
	private static HomeActivity home(String phone, String password) {
		return Harness.tab(logIn(phone, password), "Home");
	}

	/**
	 * Fails with a ClassCastException, and so fails the test, if the id does not belong to a
	 * TextView.
	 */
	private static String text(HomeActivity home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	/**
	 * Builds a location fix carrying only a city and an address, which is enough for
	 * onLocationChanged to switch the weather city in the tests below.
	 */
	private static AMapLocation fix(String city) {
		AMapLocation location = new AMapLocation("gps");
		location.setErrorCode(0);
		location.setCity(city);
		location.setAddress(city + " centre");
		return location;
	}

	@Test
	public void weatherOfTheDefaultCityFillsThePanelWithTheLunarDate() {
		HomeActivity home = home("13800000001", "123456");
		// Weather arrives asynchronously, so the wait comes first; checking the other fields
		// before it would race the server's answer.
		assertTrue(Harness.waitFor(() -> "Sunny".equals(text(home, R.id.tv_weather_state))));

		// With no location fix yet, the panel shows the default city.
		assertEquals("Beijing", text(home, R.id.centerText));
		assertEquals(Arrays.asList("2", "North wind", "Force 3", "48", "Good"), Arrays.asList(
				text(home, R.id.tv_weather_temperture), text(home, R.id.tv_wind_desc),
				text(home, R.id.tv_wind_state), text(home, R.id.tv_air_number), text(home, R.id.tv_air_state)));
		// The lunar date is computed from today's clock, as the activity computes it, so the
		// expectation is never fixed.
		Lunar today = new Lunar();
		assertEquals("农历" + today.getLunarMonthString() + "月" + today.getLunarDayString(), text(home, R.id.tv_lunar_calendar));
		// Index 0 is Sunday, so a getDayOfWeek of 1 gives "天" and a value of 3 gives "二".
		String[] days = {"天", "一", "二", "三", "四", "五", "六"};
		assertEquals("星期" + days[today.getDayOfWeek() - 1], text(home, R.id.tv_week_day));
	}

	@Test
	public void aLocationFixChangesTheCityAndIsSavedForNextTime() {
		HomeActivity home = home("13800000001", "123456");
		// Calling the callback directly lets the test choose which city arrives, with no location
		// service involved.
		home.onLocationChanged(fix("Shanghai"));
		// A different weather state proves the new city's weather was fetched and the default
		// city's was not simply left in place.
		assertTrue(Harness.waitFor(() -> "Cloudy".equals(text(home, R.id.tv_weather_state))));
		assertEquals("Shanghai", text(home, R.id.centerText));

		// A new activity that has had no fix shows Shanghai at once, so the city must have been
		// saved rather than kept in the first activity.
		HomeActivity again = Harness.launch(new Intent(Harness.app(), HomeActivity.class));
		assertEquals("Shanghai", text(again, R.id.centerText));
	}

	@Test
	public void aCityWithoutWeatherGetsTheWeatherErrorToast() {
		HomeActivity home = home("13800000001", "123456");
		// The server has no weather for this city.
		home.onLocationChanged(fix("Atlantis"));
		assertTrue(Harness.waitFor(() -> "Weather is not available for this city".equals(Harness.latestToast())));
	}

	@Test
	public void healthCardsShowTheRemarksOfThePickedPerson() {
		HomeActivity home = home("13800000001", "123456");
		// The scroll view holds one LinearLayout whose children are the person cards; the wait
		// reads it again until all four have arrived.
		LinearLayout strip = (LinearLayout) ((android.view.ViewGroup) home.findViewById(R.id.mHScrollView)).getChildAt(0);
		assertTrue(Harness.waitFor(() -> strip.getChildCount() == 4));

		// The first card is picked without a click, and its last visit time and remarks fill the
		// panel.
		assertEquals("2026-12-14 10:00:00", text(home, R.id.tv_time_looked));
		List<String> remarks = Harness.visibleTexts(home.findViewById(R.id.gv_health_content));
		assertEquals(Arrays.asList("Hypertension grade 1", "High blood glucose", "Knee pain", "Low mood",
				"Sleeps badly", "Eats little"), remarks);

		// The third card belongs to a person with no visit, so it swaps in the placeholder time
		// and shows the no-data view.
		strip.getChildAt(2).performClick();
		assertEquals("No visit yet", text(home, R.id.tv_time_looked));
		assertEquals(View.VISIBLE, home.findViewById(R.id.gv_health_content_nodata).getVisibility());
	}

	@Test
	public void oneKeyCallTellsTheCallServiceIsNotSignedInAndTriesAgain() {
		// For the second account, the button goes straight to the retry dialog; no family picker
		// appears in this test.
		HomeActivity home = home("13800000002", "abc123");
		click(home, R.id.btn_onekeycall);

		AlertDialog dialog = (AlertDialog) Harness.latestDialog();
		assertEquals("The call service is not available. Try again?",
				shadowOf(dialog).getMessage().toString());
		// settle runs the queued work, so the dismissal and the retried init have finished before
		// the checks.
		dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
		Harness.settle();
		assertTrue(!dialog.isShowing());
		// the call init ran up to the engine's licence check, which refused it
		assertTrue(ShadowLog.getLogsForTag("xiaobo").stream().anyMatch(log -> log.msg.equals("License Expired")));
	}

	@Test
	public void oneKeyCallOffersEachFamilyToPickFrom() {
		// This account has at least two families, so the call first shows a popup to choose one.
		HomeActivity home = home("13800000001", "123456");
		click(home, R.id.btn_onekeycall);
		PopupWindow families = shadowOf(Harness.app()).getLatestPopupWindow();
		assertTrue(families.isShowing());
		ListView list = (ListView) families.getContentView().findViewById(R.id.listView);
		assertEquals("Grandpa Li's home", ((FamilyInfo) list.getAdapter().getItem(1)).getName());

		// Picking the second family closes the popup and goes on to the same unavailable call
		// service.
		list.performItemClick(null, 1, 1);
		assertTrue(!families.isShowing());
		assertEquals("The call service is not available. Try again?",
				shadowOf((AlertDialog) Harness.latestDialog()).getMessage().toString());
	}

	@Test
	public void oneKeyCallWithoutAFamilyOffersNothing() {
		// Logging in fills the preferences with a token and families; the families are then
		// replaced by an empty JSON list, and a new Home screen is launched that reads it.
		home("13800000001", "123456");
		SharedPreferencesUtil.getInstance(Harness.app()).set("familyinfos", "[]");
		HomeActivity home = Harness.launch(new Intent(Harness.app(), HomeActivity.class));
		click(home, R.id.btn_onekeycall);
		// With no family, the button shows no popup and starts no other screen.
		assertEquals(null, shadowOf(Harness.app()).getLatestPopupWindow());
		assertEquals(null, Harness.nextStarted());
	}

	@Test
	public void oneKeyCallOfTheDemoAccountShowsTheDemoDialog() {
		// The demo link is used instead of home(), so the session belongs to the demo account.
		LoginActivity login = Harness.launch(new Intent(Harness.app(), LoginActivity.class));
		click(login, R.id.pretendText);
		// follow returns the activity the login started, which here is the tab host.
		HomeActivity home = Harness.tab((EagleTabHost) Harness.follow(), "Home");
		click(home, R.id.btn_onekeycall);
		assertEquals("You are using the demo account. Log in with your own account to use this.",
				shadowOf((AlertDialog) Harness.latestDialog()).getMessage().toString());
	}

	@Test
	public void applyServiceLoadsItsPageAndOpensEachServicePage() {
		HomeActivity home = home("13800000001", "123456");
		click(home, R.id.btn_appleservice);
		ApplayServiceActivity apply = Harness.follow();
		WebView page = (WebView) apply.findViewById(R.id.webView);
		// The token saved at login is part of the loaded URL, so the test reads it back instead of
		// writing it out.
		String token = SharedPreferencesUtil.getInstance(Harness.app()).get("Token", "");
		assertEquals("https://box.family-service.example/thefamily_server/qs/html/applyservice.html?userId=k1001&ver=10802&Token="
				+ token, shadowOf(page).getLastLoadedUrl());

		// Feeds links to the page's WebViewClient as if the page had navigated; the
		// automatic-reminder page opens the native sound recording screen.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://box.family-service.example/qs/html/automaticremind.html");
		assertEquals(SoundRecordingActivity.class.getName(), Harness.nextStarted().getComponent().getClassName());

		// Other service pages open the generic web screen, with a WebViewInfo extra whose title
		// names the service.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://box.family-service.example/qs/html/manualremind.html");
		Intent web = Harness.nextStarted();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("Manual reminder", ((WebViewInfo) web.getSerializableExtra("webViewInfo")).getTitle());
	}
}

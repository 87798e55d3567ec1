/*
 * Covers the Mine tab's screens and the Intelligent tab's health page. Each opens a web page whose
 * URL carries the user id and the login token, and several answer messages the page sends over its
 * bridge. setUp starts the server and logs in once, so every test begins on the tab host with a
 * token in preferences, and pageQuery rebuilds the URL query from that token. The photo flows go
 * through takePhotoAndCrop. It plays the camera and crop screens by writing JPEG files where the
 * app's intents ask, then returns their results to the screen that asked. The test then waits for
 * the upload to show on the server, in preferences or in the page's script.
 */
package com.dalrerio.kinsfolk.activity;

import static com.dalrerio.kinsfolk.Harness.click;
import static com.dalrerio.kinsfolk.Harness.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.kinsfolk.Harness;
import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.dto.webview.WebViewInfo;
import com.dalrerio.kinsfolk.util.SharedPreferencesUtil;

import familyservice.FamilyServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Mine tab's jobs and the Intelligent tab's health page, logged in as 13800000001. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
	private FamilyServer server;
	/**
	 * The tab host from the login in setUp; each test picks its tab from it.
	 */
	private EagleTabHost tabs;
	/**
	 * Holds the token and the avatar URL, both written by the app.
	 */
	private SharedPreferencesUtil prefs;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
		tabs = logIn("13800000001", "123456");
		prefs = SharedPreferencesUtil.getInstance(Harness.app());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Reads the token when called, after setUp's login has saved it, and gives the query shared by
	 * this account's page URLs.
	 */
	private String pageQuery() {
		return "?userId=k1001&Token=" + prefs.get("Token", "");
	}

	/**
	 * Clicks the given row of the Mine tab and returns the screen that the click started.
	 */
	private <T extends Activity> T openFromMine(int row) {
		MineActivity mine = Harness.tab(tabs, "Mine");
		click(mine, row);
		return Harness.follow();
	}

	/** The camera and the system's crop screen belong to the device: this plays their part. */
	private static void takePhotoAndCrop(Activity screen) throws Exception {
		// The latest dialog is the picture-source sheet; the first child of its content view holds
		// the option buttons, and the first button is the camera.
		ViewGroup sheet = (ViewGroup) ((ViewGroup) Harness.latestDialog().getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Take a photo", ((Button) sheet.getChildAt(0)).getText().toString());
		sheet.getChildAt(0).performClick();

		Intent capture = Harness.nextStarted();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// Writes a 640 by 480 JPEG at the URI the app supplied for the photo, as a camera would,
		// before reporting success.
		jpeg((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 640, 480);
		shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);

		// A successful capture makes the app ask for a crop, whose output gets a 200 by 200 image.
		Intent crop = Harness.nextStarted();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		jpeg((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 200, 200);
		// The crop result carries an empty Intent, while the capture result carried none.
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
	}

	private static void jpeg(Uri uri, int width, int height) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// A solid fill gives the JPEG real pixels to compress.
		bitmap.eraseColor(Color.rgb(0xFB, 0x8C, 0x00));
		File file = new File(uri.getPath());
		// The target directory may not exist yet, so it is created before the file is opened.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// The stream is closed right after compressing, so the file is complete before the app
		// reads it.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	@Test
	public void healthAnalysisPageLoadsForTheAccount() {
		IntelligentActivity intelligent = Harness.tab(tabs, "Intelligent");
		click(intelligent, R.id.intelligent_health);
		// follow returns the health screen that the click started.
		HealthActivity health = Harness.follow();
		// Harness.page finds the screen's web view, whose last loaded URL must carry this
		// account's query.
		assertEquals("https://api.example/thefamily_server/qs/html/health.html" + pageQuery(),
				shadowOf(Harness.page(health)).getLastLoadedUrl());
	}

	@Test
	public void trendsOpenALinkThatIsSharedAndCounted() {
		TrendActivity trend = Harness.tab(tabs, "Trend");
		String index = "https://app-server.example/thefamily_server/yg/html/index.html" + pageQuery()
				+ "&publishChannelCode=App_Brand";
		// A false result means the trend page keeps the index link itself, and no screen is
		// started.
		assertTrue(!Harness.pageGoesTo(Harness.page(trend), index));
		assertEquals(null, Harness.nextStarted());
		// a trend read and left before: closed, it hears no later share
		Harness.pageGoesTo(Harness.page(trend), "https://app-server.example/thefamily_server/yg/html/detail.html?activityId=t41&Token=" + prefs.get("Token", ""));
		WebViewActivity earlier = Harness.follow();
		earlier.onBackPressed();
		Harness.close(earlier);
		String link = "https://app-server.example/thefamily_server/yg/html/detail.html?activityId=t42&Token=" + prefs.get("Token", "");
		Harness.pageGoesTo(Harness.page(trend), link);

		WebViewActivity detail = Harness.follow();
		// The detail opens in the generic web screen, titled for trends, on exactly the link the
		// page followed.
		assertEquals("Trends", ((TextView) detail.findViewById(R.id.centerText)).getText().toString());
		assertEquals(link, shadowOf(Harness.page(detail)).getLastLoadedUrl());
		// The header's right-hand button opens the share panel, whose first entry is WeChat.
		detail.getHeaderLayout().getRightLayout().performClick();
		AlertDialog panel = (AlertDialog) Harness.latestDialog();
		assertEquals("WeChat", panel.getListView().getAdapter().getItem(0).toString());

		// Toasts are counted before sharing, to prove the share produced exactly one new one.
		int toasts = ShadowToast.shownToastCount();
		panel.getListView().performItemClick(null, 0, 0);
		assertEquals("Shared", Harness.latestToast());
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		// The server counts a forward for the shared trend; settle lets any other work finish
		// before checking that the earlier trend still has none.
		assertTrue(Harness.waitFor(() -> server.service().forwardCount("t42") == 1));
		Harness.settle();
		assertEquals(0, server.service().forwardCount("t41"));

		// another link of the page opens in the page; a result from another screen changes nothing
		assertFalse(Harness.pageGoesTo(Harness.page(detail), "https://app-server.example/thefamily_server/yg/html/detail.html?activityId=t43"));
		// No check follows, so the test passes as long as this call returns without throwing.
		detail.onActivityResult(1, android.app.Activity.RESULT_OK, null);
	}

	@Test
	public void profileShowsNameAndANewAvatarAfterCameraCropAndUpload() throws Exception {
		MineActivity mine = Harness.tab(tabs, "Mine");
		// The name comes from the server after the tab shows, hence the wait.
		assertTrue(Harness.waitFor(() -> "Li Ming".equals(((TextView) mine.findViewById(R.id.mine_user_xm)).getText().toString())));

		click(mine, R.id.mine_user_tx);
		takePhotoAndCrop(mine);

		// The avatar URL is saved only after the upload answers, and the server must hold a file
		// under that URL.
		assertTrue(Harness.waitFor(() -> !prefs.get("IM_PROTRAITURL", "").isEmpty()));
		assertNotNull(server.service().file(prefs.get("IM_PROTRAITURL", "")));
		ImageView avatar = (ImageView) mine.findViewById(R.id.mine_user_tx);
		// The drawable must be 100 wide, not the 200 of the crop, so the check also pins the size
		// the screen shows the avatar at.
		assertTrue(Harness.waitFor(() -> avatar.getDrawable() != null && avatar.getDrawable().getIntrinsicWidth() == 100));
	}

	@Test
	public void myRecordsPageChangesTheAvatarWhenItAsksAndAnswersSuccess() throws Exception {
		// openFromMine clicks the records row and returns the screen it starts.
		MyRecordActivity records = openFromMine(R.id.mine_record_layout);
		WebView page = Harness.page(records);
		assertEquals("https://kinsfolk.example/thefamily_server/qs/html/myrecord.html" + pageQuery(),
				shadowOf(page).getLastLoadedUrl());
		// Marks the page as finished loading, so the bridge is ready before the page sends its
		// message.
		Harness.pageLoaded(page);

		// The page asks for a new photo with the "modifyphoto" message.
		Harness.pageSends(page, "modifyphoto");
		takePhotoAndCrop(records);

		// The reply is injected as script, with its JSON escaped inside a string, hence the
		// escaped quotes in the match.
		assertTrue(Harness.waitFor(() -> Harness.lastScript(page).contains("\\\"data\\\":\\\"success\\\"")));
		assertTrue(Harness.waitFor(() -> !prefs.get("IM_PROTRAITURL", "").isEmpty()));
	}

	@Test
	public void myServicesPageOpensItsDetailLinksWithTheirTitles() {
		MyServiceActivity services = openFromMine(R.id.mine_service_layout);
		WebView page = Harness.page(services);
		assertEquals("https://server.example/thefamily_server/qs/html/myapply.html" + pageQuery(), shadowOf(page).getLastLoadedUrl());

		// Each detail link starts a web screen whose title depends on which page the link points
		// to.
		Harness.pageGoesTo(page, "https://server.example/thefamily_server/qs/html/completeapply.html?id=1");
		assertEquals("Completed services", title(Harness.nextStarted()));
		Harness.pageGoesTo(page, "https://server.example/thefamily_server/qs/html/visitreport.html?id=1");
		assertEquals("Service detail", title(Harness.nextStarted()));
	}

	/**
	 * Reads the title from the WebViewInfo extra of a started web screen.
	 */
	private static String title(Intent web) {
		return ((WebViewInfo) web.getSerializableExtra("webViewInfo")).getTitle();
	}

	/**
	 * Types into the first field of the latest alert dialog and confirms; settle lets the password
	 * check finish before the caller asserts.
	 */
	private static AlertDialog passwordDialog(String password) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(0)).setText(password);
		dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
		Harness.settle();
		return dialog;
	}

	@Test
	public void urgencyContactsAskThePasswordAgainAfterFiveMinutes() {
		// An old check time makes the screen ask for the password on the first click.
		prefs.set("record_check_time", "2020-01-01 00:00:00");
		MineActivity mine = Harness.tab(tabs, "Mine");
		click(mine, R.id.mine_urgencylinkman_layout);
		// A wrong password gives a toast and opens nothing; the dialog comes back for the next
		// attempt.
		passwordDialog("000000");
		assertTrue(Harness.waitFor(() -> "Wrong password".equals(Harness.latestToast())));

		passwordDialog("123456");
		UrgencyLinkmanActivity urgency = Harness.follow();
		assertEquals("https://app-server.example/thefamily_server/qs/html/urgencylinkman.html" + pageQuery(),
				shadowOf(Harness.page(urgency)).getLastLoadedUrl());

		// A second click just after a successful check opens the screen without asking, because
		// five minutes have not passed.
		click(mine, R.id.mine_urgencylinkman_layout);
		assertEquals(UrgencyLinkmanActivity.class.getName(), Harness.nextStarted().getComponent().getClassName());
	}

	@Test
	public void theAddPageGetsTheFamiliesThroughTheBridge() {
		// Launched directly, since setUp's login has already put the families in preferences.
		UrgencyLinkmanAddActivity add = Harness.launch(new Intent(Harness.app(), UrgencyLinkmanAddActivity.class));
		WebView page = Harness.page(add);
		// On load, the screen pushes the families to the page as script, which must name the key
		// and a family.
		Harness.pageLoaded(page);
		String sent = Harness.lastScript(page);
		assertTrue(sent.contains("familyinfos"));
		assertTrue(sent.contains("Grandpa Li's home"));
	}

	@Test
	public void elderlyPageUploadsThePhotoOfThePersonItNames() throws Exception {
		OldPeopleActivity elders = Harness.launch(new Intent(Harness.app(), OldPeopleActivity.class));
		WebView page = Harness.page(elders);
		// The elderly page's URL carries the same account query as the other pages.
		assertEquals("https://server.example/thefamily_server/qs/html/oldpeoplemsg.html" + pageQuery(), shadowOf(page).getLastLoadedUrl());
		Harness.pageLoaded(page);

		// The message names the person whose photo is uploaded, here s02.
		Harness.pageSends(page, "upload:s02");
		takePhotoAndCrop(elders);

		// Success shows as a toast on the screen and as a script sent back to the page.
		assertTrue(Harness.waitFor(() -> "Photo uploaded".equals(Harness.latestToast())));
		assertTrue(Harness.lastScript(page).contains("success"));
	}
}

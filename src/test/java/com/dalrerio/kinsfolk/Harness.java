/*
 * Gives the tests and AppStart one way to run screens. startServer must come first in each run: it
 * resets static state and empties controllers. launch builds each activity through a Robolectric
 * controller kept in controllers, so that close can end it later. follow turns the app's next
 * started intent into a launched activity. waitFor, settle and idleFor advance the main looper
 * while real time passes, so background threads can deliver their results. The page helpers call a
 * WebView's client and bridge callback by hand.
 */
package com.dalrerio.kinsfolk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.dalrerio.kinsfolk.activity.ActivityCollector;
import com.dalrerio.kinsfolk.activity.EagleTabHost;
import com.dalrerio.kinsfolk.activity.LoginActivity;
import com.dalrerio.kinsfolk.activity.zenrimex.ZenrimexCallManager;
import com.dalrerio.kinsfolk.activity.zenrimex.ZenrimexLoginManager;
import com.dalrerio.kinsfolk.util.MediaPlayerUtil;
import com.dalrerio.kinsfolk.util.MediaRecorderUtil;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.controller.UMServiceFactory;
import com.zenrimex.cmcc.app.lemon.MtcCliHelper;
import com.zenrimex.cmcc.app.lemon.MtcEngine;
import com.zenrimex.rcs.sdk.manager.RcsCallManager;
import com.zenrimex.rcs.sdk.manager.RcsLoginManager;

import familyservice.FamilyServer;
import io.rong.imlib.ImServer;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app as the device would for tests and the start: a fresh backend, IM server and call
 * engine; started activities are created as Android would; the main looper runs while background
 * work (AsyncTasks, the servers' threads) finishes.
 */
public final class Harness {
	private Harness() {
	}

	/**
	 * A fresh backend stand-in, which the JVM's traffic goes to, with a fresh IM server and call
	 * engine. The app's singletons that outlive an application under Robolectric start afresh.
	 */
	public static FamilyServer startServer() throws Exception {
		// The engine, the IM server and the managers' cached instances are static and outlive one
		// test's application, so each is reset before the next run; a null instance field makes
		// the next getInstance build a new one.
		ImServer.get().reset();
		MtcEngine.reset();
		// Private fields are set through reflection.
		ReflectionHelpers.setStaticField(MtcCliHelper.class, "sIsLogouted", false);
		ReflectionHelpers.setStaticField(MtcCliHelper.class, "sNetType", 0);
		ReflectionHelpers.setStaticField(AppConstantNames.class, "isCheckUpdate", false);
		ReflectionHelpers.setStaticField(ZenrimexLoginManager.class, "instance", null);
		ReflectionHelpers.setStaticField(ZenrimexCallManager.class, "instance", null);
		ReflectionHelpers.setStaticField(RcsCallManager.class, "INSTANCE", null);
		((Set<?>) ReflectionHelpers.getStaticField(RcsLoginManager.class, "rcsLoginListeners")).clear();
		((Map<?, ?>) ReflectionHelpers.getStaticField(UMServiceFactory.class, "services")).clear();
		// A null singleton makes the next Picasso use build one for the new application.
		ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
		// Recording and playing flags left by an earlier run would otherwise carry over.
		MediaRecorderUtil.isRecording = false;
		MediaRecorderUtil.mediaRecorder = null;
		MediaPlayerUtil.isPlaying = false;
		// Earlier screens are finished and their controllers dropped without being destroyed.
		ActivityCollector.finishAll();
		controllers.clear();
		// The media authority, where the app's camera flow looks for the media store.
		Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
		// the device plays every sound the app gives it, for three seconds
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		// The caller must stop the returned server, as the tests' tearDown does.
		return FamilyServer.start().useAsProxy();
	}

	/** Logs in through the login screen, and gives the tab host it opens. */
	public static EagleTabHost logIn(String phone, String password) {
		LoginActivity login = launch(new Intent(app(), LoginActivity.class));
		type(login, R.id.loginUser, phone);
		type(login, R.id.loginPassword, password);
		click(login, R.id.loginBtn);
		// Null when nothing starts within ten seconds, as after a refused login; a started screen
		// that isn't a tab host fails at the caller's cast.
		return follow();
	}

	/**
	 * Sets the text without running the looper, so only listeners that react at once have run.
	 */
	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Runs the work already due, such as a posted runnable; delayed work waits for idleFor or
		// waitFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The dialog in front, or null. */
	public static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Runs the main looper until the condition holds (or 10 s pass); true when it holds. The
	 * looper's clock runs on with real time, so delayed work (the device's timers, a library's
	 * batching) comes due as it would.
	 */
	public static boolean waitFor(BooleanSupplier condition) {
		// Each pass advances the looper clock by 10 ms, checks the condition, then sleeps 10 ms of
		// real time. A result a thread posts after 250 ms is therefore seen within a pass or two.
		// The condition is checked once more after the deadline before the method gives up.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idleFor(10);
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// Keeps the interrupt flag set for the caller and reports that the condition
				// wasn't met.
				Thread.currentThread().interrupt();
				return false;
			}
		}
	}

	/** Lets the main looper's clock run on, as time passes on a device. */
	public static void idleFor(long millis) {
		// Runs every task that comes due within that span of looper time.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
	}

	/** The page of a web screen. */
	public static WebView page(Activity activity) {
		return (WebView) activity.findViewById(R.id.webView);
	}

	/** The page starts and finishes loading, as a WebView reports it to its client. */
	public static void pageLoaded(WebView page) {
		// Start before finish, the order a real page load reports.
		shadowOf(page).getWebViewClient().onPageStarted(page, page.getUrl(), null);
		shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
		settle();
	}

	/** The page navigates to a URL (a link, or a bridge signal), as a WebView asks its client. */
	public static boolean pageGoesTo(WebView page, String url) {
		// true when the app's client took the URL itself.
		boolean handled = shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
		settle();
		return handled;
	}

	/** The page's bridge script sends a message to the app: it signals, and the app fetches it. */
	public static void pageSends(WebView page, String message) {
		// The signal makes the app run a fetch script, whose callback is then the last one
		// evaluated; the lines after this depend on that order.
		pageGoesTo(page, "wvjbscheme://__WVJB_QUEUE_MESSAGE__");
		// The message "hi" gives [{"data":"hi","callbackId":"cb_1"}]. The queue is quoted once
		// more because evaluateJavascript hands back its value as a JSON string.
		String queue = "[{\"data\":" + JSONObject.quote(message) + ",\"callbackId\":\"cb_1\"}]";
		shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(queue));
		settle();
	}

	/** The script the app last ran in the page. */
	public static String lastScript(WebView page) {
		return shadowOf(page).getLastEvaluatedJavascript();
	}

	/** Lets pending work settle: the main looper runs for a short while. */
	public static void settle() {
		// The condition turns true only after 300 ms of real time, so the looper gets about as
		// many 10 ms passes as that time allows.
		long end = System.currentTimeMillis() + 300;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** The next activity the app started, or null. */
	public static Intent nextStarted() {
		// Each intent is returned once, since it is taken off the queue.
		return shadowOf(app()).getNextStartedActivity();
	}

	/**
	 * Filled by launch, emptied entry by entry by close, and cleared by startServer.
	 */
	private static final Map<Activity, ActivityController<?>> controllers = new HashMap<Activity, ActivityController<?>>();

	/** Ends a finishing screen as Android then does: pause, stop, destroy. */
	public static void close(Activity activity) {
		// The activity must have come from launch and not have been closed yet, or there is no
		// controller to remove.
		controllers.remove(activity).pause().stop().destroy();
		settle();
	}

	/** Creates, starts and resumes the activity an intent names, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T launch(Intent intent) {
		String name;
		// An explicit component names the class directly; otherwise the package manager must
		// resolve the intent, or the lookup fails.
		if (intent.getComponent() != null) {
			name = intent.getComponent().getClassName();
		} else {
			ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
			name = info.activityInfo.name;
		}
		try {
			Class<T> cls = (Class<T>) Class.forName(name);
			// setup creates, starts, resumes and shows the activity, and getIntent returns the
			// intent given.
			ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
			controllers.put(controller.get(), controller);
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Shows a tab of the tab host and creates its screen. Robolectric's host keeps the tabs
	 * but doesn't create the screens of their intents, so this does it, with the tab's own intent.
	 */
	public static <T extends Activity> T tab(TabActivity host, String tag) {
		TabHost tabHost = host.getTabHost();
		// Switching first keeps the host's current tab in step with the screen that is created.
		tabHost.setCurrentTabByTag(tag);
		// Each call creates a new screen, even for a tab already shown.
		return launch(shadowOf(shadowOf(tabHost).getSpecByTag(tag)).getContentAsIntent());
	}

	/** Waits for the app to start an activity, and launches it. */
	public static <T extends Activity> T follow() {
		// A one-element array, because the lambda can't assign a local variable; it keeps the
		// intent taken by the last poll.
		Intent[] next = new Intent[1];
		if (!waitFor(() -> (next[0] = nextStarted()) != null)) {
			return null;
		}
		return launch(next[0]);
	}

	/** The texts a user sees in a view tree. */
	public static List<String> visibleTexts(View root) {
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A view that is invisible or gone hides its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Texts are collected depth-first in child order; empty ones are skipped.
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				texts.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}

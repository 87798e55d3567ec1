/*
 * Runs the call features against a fresh local family server in each test, with MtcEngine's test
 * calls playing the far side: it answers, hangs up, goes offline, calls in or drops the
 * registration. A signed-in state takes three steps in order. loggedIn waits for the app login's
 * own work, pastTheLicence readies the engine and attaches the manager's listeners, and the
 * manager's login then registers. Outcomes are read from the engine's registration state, the
 * audio, power and telephony services, the call screen's views, and the information lines each
 * call leaves in the private chat with its peer.
 */
package com.dalrerio.kinsfolk.activity.zenrimex;

import static com.dalrerio.kinsfolk.Harness.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrerio.kinsfolk.EagleApplication;
import com.dalrerio.kinsfolk.Harness;
import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.activity.EagleTabHost;
import com.dalrerio.kinsfolk.activity.HomeActivity;
import com.dalrerio.kinsfolk.util.MediaPlayerUtil;
import com.dalrerio.kinsfolk.util.zenrimex.JusRingUtils;
import com.zenrimex.cmcc.app.avatar.ZpandTimer;
import com.zenrimex.cmcc.app.lemon.MtcCliConstants;
import com.zenrimex.cmcc.app.lemon.MtcCliDb;
import com.zenrimex.cmcc.app.lemon.MtcCliHelper;
import com.zenrimex.cmcc.app.lemon.MtcEngine;
import com.zenrimex.cmcc.app.zmf.ZmfAudio;
import com.zenrimex.cmcc.app.zmf.ZmfVideo;
import com.zenrimex.rcs.sdk.call.RcsAudioManager;
import com.zenrimex.rcs.sdk.listener.RcsLoginListener;
import com.zenrimex.rcs.sdk.manager.RcsLoginManager;

import familyservice.FamilyServer;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/**
 * The call jobs: signing in to the call service, calling the family's box, answering a relative,
 * and the controls of a call. The licence check stays in force, so each test begins behind it:
 * its own call puts the engine where a good Mtc_CliInit leaves it, and does what init does after.
 */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {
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
	 * Behind the licence gate: the engine as a good Mtc_CliInit leaves it, the rest of
	 * JusLoginDelegate.init, and what ZenrimexLoginManager does after a good init.
	 */
	private static ZenrimexLoginManager pastTheLicence() {
		ZenrimexLoginManager manager = ZenrimexLoginManager.getInstance();
		Application app = Harness.app();
		// The app's label is passed as the name to both the timer and the helper init.
		String appName = app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
		MtcEngine.initialiseForTest();
		ZmfAudio.initialize(app);
		ZmfVideo.initialize(app);
		ZpandTimer.init(app, appName);
		RcsLoginManager.init(app);
		MtcCliHelper.initialize(app, appName);
		JusCallDelegate.init(app);
		// The manager's own listener objects are taken from its private fields, so registration
		// and call events reach the manager just as they would after a real init.
		RcsLoginManager.addRegisterListener(ReflectionHelpers.getField(manager, "mRcsLoginListener"));
		JusCallDelegate.setJusCallListener(ReflectionHelpers.getField(manager, "mJusCallListener"));
		return manager;
	}

	/**
	 * Logs in to the app, and waits for the login's own work: its call sign-in (which the licence
	 * refuses) and the relatives list.
	 */
	private static EagleTabHost loggedIn(String phone, String password) {
		EagleTabHost tabs = Harness.logIn(phone, password);
		// Both parts must hold. The engine must have a stored user name from the login's sign-in
		// attempt, and the relatives must have loaded far enough that box01 has an outgoing
		// number.
		assertTrue(Harness.waitFor(() -> !MtcCliDb.Mtc_CliDbGetUserName().isEmpty()
				&& ZenrimexCallManager.getInstance().getOutCallNum("box01") != null));
		return tabs;
	}

	/** Logs in to the app, and signs in to the call service behind the gate. */
	private static HomeActivity signedIn(String phone, String password) {
		HomeActivity home = Harness.tab(loggedIn(phone, password), "Home");
		ZenrimexLoginManager manager = pastTheLicence();
		manager.login();
		// Registration finishes later than login returns, so the test waits until the manager
		// reports it.
		assertTrue(Harness.waitFor(manager::isRegistered));
		return home;
	}

	/** The registration states the engine reports, in order. */
	private static List<Integer> recordStates() {
		List<Integer> states = new ArrayList<Integer>();
		// The listener is added after any earlier sign-in, so the list holds only later states.
		// The list is returned while still live and fills as callbacks arrive.
		RcsLoginManager.addRegisterListener(new RcsLoginListener() {
			@Override
			public void onRegisterStateChanged(int iState, int iErrorCode) {
				states.add(iState);
			}

			@Override
			public void onRegisterConnectionChanged() {
			}

			@Override
			public void onRegisterFailedState(int stateCode) {
			}
		});
		return states;
	}

	/** Calls the family's box from Home, as the one-key call button does for the first family. */
	private static CallActivity callFirstBox(HomeActivity home) {
		click(home, R.id.btn_onekeycall);
		PopupWindow families = shadowOf(Harness.app()).getLatestPopupWindow();
		((ListView) families.getContentView().findViewById(R.id.listView)).performItemClick(null, 0, 0);
		CallActivity call = Harness.follow();
		Harness.settle();
		return call;
	}

	private static List<String> lines(String targetId) {
		List<String> lines = new ArrayList<String>();
		for (Message message : RongIM.getInstance().getRongIMClient().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId)) {
			if (message.getContent() instanceof InformationNotificationMessage) {
				lines.add(((InformationNotificationMessage) message.getContent()).getMessage());
			}
		}
		return lines;
	}

	private static String text(CallActivity call, int id) {
		return ((TextView) call.findViewById(id)).getText().toString();
	}

	private static boolean visible(CallActivity call, int id) {
		return call.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static AudioManager audio() {
		return (AudioManager) Harness.app().getSystemService(Context.AUDIO_SERVICE);
	}

	@Test
	public void signInRegistersAndSignOutGoesBackToIdle() {
		signedIn("13800000001", "123456");
		assertEquals(MtcCliConstants.MTC_REG_STATE_REGED, MtcEngine.regState());
		// A registered engine reports this call account as the logged-in user.
		assertEquals("2001001", RcsLoginManager.getLoginedUser());

		// Signing out must clear registration on both the manager and the engine; the settle lets
		// that change arrive before the asserts.
		JusLoginDelegate.logout();
		Harness.settle();
		assertFalse(ZenrimexLoginManager.getInstance().isRegistered());
		assertEquals(MtcCliConstants.MTC_REG_STATE_IDLE, MtcEngine.regState());
	}

	@Test
	public void aWrongCallPasswordFailsOnceWithoutRetryingAndNoneIsNotTried() {
		loggedIn("13800000001", "123456");
		// With an empty stored call password, login reports no state at all, so registration was
		// never attempted.
		EagleApplication.getInstance().getSharedPreferencesUtil().set("just_password", "");
		ZenrimexLoginManager manager = pastTheLicence();
		List<Integer> states = recordStates();
		manager.login();
		Harness.settle();
		assertEquals(Arrays.asList(), states);

		EagleApplication.getInstance().getSharedPreferencesUtil().set("just_password", "wrong");
		manager.login();
		Harness.settle();

		// A wrong password reports registering and then idle exactly once, with no second attempt.
		assertEquals(Arrays.asList(MtcCliConstants.MTC_REG_STATE_REGING, MtcCliConstants.MTC_REG_STATE_IDLE), states);
		assertFalse(manager.isRegistered());
	}

	@Test
	public void signingInWithAServerAndARealmWritesEachToItsSetting() {
		pastTheLicence();
		// The server and the realm are separate arguments and must land in separate engine
		// settings; signing out afterwards leaves the engine idle.
		JusLoginDelegate.login("2001001", "pw2001001", "sip.family.example", "family.example", 0, 7368, 0);
		assertEquals("sip.family.example", engineSetting("SipRegIp"));
		assertEquals("family.example", engineSetting("SipRegRealm"));
		JusLoginDelegate.logout();
		Harness.settle();
	}

	private static Object engineSetting(String key) {
		// Calls MtcEngine's static get by reflection, passing null as its Object argument.
		return ReflectionHelpers.callStaticMethod(MtcEngine.class, "get",
				ReflectionHelpers.ClassParameter.from(String.class, key), ReflectionHelpers.ClassParameter.from(Object.class, null));
	}

	@Test
	public void aCallThatBeginsAsTheLastOneEndsKeepsItsAudioMode() {
		pastTheLicence();
		// Start, stop, start in quick succession models a new call beginning as the last one ends.
		// The mode must still be in-communication after the second start, so the first stop must
		// not undo it.
		RcsAudioManager.startAudio(Harness.app());
		RcsAudioManager.stopAudio();
		RcsAudioManager.startAudio(Harness.app());
		// Audio starts in a background task, so the test waits for outputs before reading the
		// mode.
		assertTrue(Harness.waitFor(() -> !ZmfAudio.startedOutputs().isEmpty()));
		Harness.settle();
		assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio().getMode());
		RcsAudioManager.stopAudio();
		assertTrue(Harness.waitFor(() -> ZmfAudio.startedOutputs().isEmpty()));
	}

	@Test
	public void aNetworkChangeWhileRegisteredSignsInAgain() {
		signedIn("13800000001", "123456");
		// Recording starts after sign-in, so the only states seen are the ones the network change
		// causes.
		List<Integer> states = recordStates();
		ConnectivityManager connectivity = (ConnectivityManager) Harness.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// A connected Wi-Fi network plus the connectivity broadcast makes a registered client sign
		// in again: registering, then registered.
		Harness.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Harness.settle();

		assertEquals(Arrays.asList(MtcCliConstants.MTC_REG_STATE_REGING, MtcCliConstants.MTC_REG_STATE_REGED), states);
		assertTrue(ZenrimexLoginManager.getInstance().isRegistered());
	}

	@Test
	public void theBoxAnswersAndHangingUpLeavesTheTalkTimeInItsChat() {
		CallActivity call = callFirstBox(signedIn("13800000001", "123456"));
		// The call screen receives the direction and the peer id as intent extras.
		assertEquals("out", call.getIntent().getStringExtra("direction"));
		assertEquals("box01", call.getIntent().getStringExtra("phone"));
		// The ringback tone plays while the box rings and stops once it answers.
		assertTrue(MediaPlayerUtil.isPlaying);
		assertTrue(visible(call, R.id.zenrimex_session_status));
		assertEquals("Ringing…", text(call, R.id.zenrimex_session_status));
		assertEquals("Grandma Wang's home", text(call, R.id.zenrimex_family));

		assertTrue(MtcEngine.peerAnswers("3000001"));
		Harness.settle();
		assertTrue(visible(call, R.id.zenrimex_chronometer));
		assertFalse(MediaPlayerUtil.isPlaying);
		assertTrue(Harness.waitFor(() -> !ZmfAudio.startedOutputs().isEmpty()));

		// Advancing 75000 ms, which is 75 seconds, gives the talk time 01:15 that hanging up
		// writes into the box's chat.
		Harness.idleFor(75000);
		click(call, R.id.zenrimex_hang_up);
		assertEquals(Arrays.asList("Talk time 01:15"), lines("box01"));
		// the call's audio starts and stops in background tasks
		assertTrue(Harness.waitFor(() -> ZmfAudio.startedOutputs().isEmpty()));
		assertTrue(call.isFinishing());
		Harness.close(call);
		// After the screen closes, the box's chat user still carries the family's home name.
		assertEquals("Grandma Wang's home", RongIM.getInstance().getUserInfo("box01").getName());
	}

	@Test
	public void backingOutOfARingingCallCancelsItAndClosingStopsTheToneAndTheSession() {
		CallActivity call = callFirstBox(signedIn("13800000001", "123456"));
		// Backing out of an unanswered call finishes the screen and leaves Call cancelled. Once
		// the session is gone, an answer from the box returns false.
		call.onBackPressed();
		assertTrue(call.isFinishing());
		Harness.close(call);
		assertEquals(Arrays.asList("Call cancelled"), lines("box01"));
		assertFalse(MediaPlayerUtil.isPlaying);
		assertFalse(MtcEngine.peerAnswers("3000001"));
	}

	@Test
	public void aBoxThatIsOffOrUnknownCantBeConnected() {
		HomeActivity home = signedIn("13800000001", "123456");
		// With the box offline the call ends at once, leaving one can't-connect line and no tone.
		MtcEngine.goesOffline("3000001");
		CallActivity call = callFirstBox(home);
		assertTrue(call.isFinishing());
		assertEquals(Arrays.asList("Can't connect the call"), lines("box01"));
		Harness.close(call);
		assertFalse(MediaPlayerUtil.isPlaying);

		// box77 is not one of the account's boxes, so the screen finishes without calling.
		Intent unknown = new Intent(home, CallActivity.class).putExtra("direction", "out").putExtra("phone", "box77");
		CallActivity nobody = Harness.launch(unknown);
		Harness.settle();
		assertTrue(nobody.isFinishing());
	}

	private static CallActivity incomingFromLiHua() {
		// A positive return means the incoming call was delivered, and the call screen then opens.
		assertTrue(MtcEngine.callIn("2001002") > 0);
		CallActivity call = Harness.follow();
		Harness.settle();
		return call;
	}

	@Test
	public void anIncomingCallRingsWithTheRelativesNameAndIsAnswered() {
		signedIn("13800000001", "123456");
		CallActivity call = incomingFromLiHua();
		assertEquals("in", call.getIntent().getStringExtra("direction"));
		// The caller's id is matched to a relative, whose name and picture the screen shows.
		assertEquals("Li Hua", text(call, R.id.zenrimex_family));
		assertNotNull(call.findViewById(R.id.zenrimex_user).getBackground());
		// The ringtone player is read from a static field. Accepting releases it and leaves the
		// field null.
		MediaPlayer ringtone = ReflectionHelpers.getStaticField(JusRingUtils.class, "sPlayer");
		assertTrue(ringtone.isPlaying());

		click(call, R.id.zenrimex_accept);
		Harness.settle();
		assertTrue(visible(call, R.id.zenrimex_chronometer));
		assertTrue(visible(call, R.id.zenrimex_layout_hang_up));
		assertEquals(null, ReflectionHelpers.getStaticField(JusRingUtils.class, "sPlayer"));
	}

	@Test
	public void aCallFromOutsideTheRelativesRingsToo() {
		signedIn("13800000001", "123456");
		// A caller who is not among the relatives still gets the full ringing screen with its
		// accept controls.
		assertTrue(MtcEngine.callIn("2009999") > 0);
		CallActivity call = Harness.follow();
		Harness.settle();
		assertFalse(call.isFinishing());
		assertTrue(visible(call, R.id.zenrimex_layout_accept));
		click(call, R.id.zenrimex_accept_hang_up);
		Harness.close(call);
	}

	@Test
	public void rejectingOrTheCallerGivingUpLeavesItsLine() {
		signedIn("13800000001", "123456");
		CallActivity call = incomingFromLiHua();
		click(call, R.id.zenrimex_accept_hang_up);
		assertTrue(call.isFinishing());
		// The rejected call's line goes to the relative's chat id, not to the call id.
		assertEquals(Arrays.asList("Call rejected"), lines("u1002"));
		Harness.close(call);

		CallActivity again = incomingFromLiHua();
		assertTrue(MtcEngine.peerHangsUp("2001002"));
		Harness.settle();
		assertTrue(again.isFinishing());
		// The caller hanging up before an answer adds a missed-call line after the earlier one.
		assertEquals(Arrays.asList("Call rejected", "Missed call"), lines("u1002"));
	}

	@Test
	public void muteAndSpeakerToggleAndShowIt() {
		CallActivity call = callFirstBox(signedIn("13800000001", "123456"));
		MtcEngine.peerAnswers("3000001");
		Harness.settle();
		View mute = call.findViewById(R.id.zenrimex_mute);
		View speaker = call.findViewById(R.id.zenrimex_hands_free);

		// Each control toggles on click. The first press turns mute and speaker on and swaps in
		// the active icons; the second turns both off and restores the plain icons.
		click(call, R.id.zenrimex_mute);
		click(call, R.id.zenrimex_hands_free);
		assertTrue(audio().isMicrophoneMute());
		assertTrue(audio().isSpeakerphoneOn());
		assertEquals(R.drawable.zenrimex_muting, shadowOf(mute.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.zenrimex_hands_free_ing, shadowOf(speaker.getBackground()).getCreatedFromResId());

		click(call, R.id.zenrimex_mute);
		click(call, R.id.zenrimex_hands_free);
		assertFalse(audio().isMicrophoneMute());
		assertFalse(audio().isSpeakerphoneOn());
		assertEquals(R.drawable.zenrimex_mute, shadowOf(mute.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.zenrimex_hands_free, shadowOf(speaker.getBackground()).getCreatedFromResId());
	}

	@Test
	public void theProximitySensorTurnsTheScreenOffNearTheEarAndOnAway() {
		SensorManager sensors = (SensorManager) Harness.app().getSystemService(Context.SENSOR_SERVICE);
		Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
		// The sensor is added before the call screen opens, so it is already there when the screen
		// looks for it.
		shadowOf(sensors).addSensor(proximity);
		CallActivity call = callFirstBox(signedIn("13800000001", "123456"));
		assertNotNull(call);
		// The latest wake lock is taken as the screen-off lock the call screen created.
		PowerManager.WakeLock screenOff = ShadowPowerManager.getLatestWakeLock();

		// A reading of 5 cm counts as away and 0 as near; the lock must be held only while near.
		sendProximity(sensors, proximity, 5f);
		assertFalse(screenOff.isHeld());
		sendProximity(sensors, proximity, 0f);
		assertTrue(screenOff.isHeld());
		sendProximity(sensors, proximity, 5f);
		assertFalse(screenOff.isHeld());
	}

	private static void sendProximity(SensorManager sensors, Sensor proximity, float centimetres) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(proximity).setValues(new float[] {centimetres}).setTimestamp(1).build());
	}

	@Test
	public void aPhoneCallRingingInOrLosingTheRegistrationEndsTheCall() {
		HomeActivity home = signedIn("13800000001", "123456");
		CallActivity call = callFirstBox(home);
		MtcEngine.peerAnswers("3000001");
		Harness.settle();
		TelephonyManager telephony = (TelephonyManager) Harness.app().getSystemService(Context.TELEPHONY_SERVICE);
		// A ringing phone call ends the answered call, leaving exactly one line in the box's chat.
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "13900000009");
		Harness.settle();
		assertTrue(call.isFinishing());
		assertEquals(1, lines("box01").size());
		Harness.close(call);
		// The phone goes back to idle first, otherwise the next call would start while a phone
		// call is ringing.
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, "");

		CallActivity second = callFirstBox(home);
		// The server dropping the registration ends the second call and leaves the manager
		// unregistered.
		MtcEngine.serverDropsRegistration();
		Harness.settle();
		assertTrue(second.isFinishing());
		assertFalse(ZenrimexLoginManager.getInstance().isRegistered());
		Harness.close(second);
		// The count is taken after closing, so the later ringing can be shown to add no line.
		int lines = lines("box01").size();
		// a closed screen no longer hears the phone
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "13900000009");
		Harness.settle();
		assertEquals(lines, lines("box01").size());
	}
}

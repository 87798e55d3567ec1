/*
 * Drives the voice reminder screen and pushed messages end to end against a local family server
 * that each test starts fresh, logs in to, and stops afterwards. Each reminder test opens the
 * screen, records through a helper that writes the voice bytes itself, picks a time through the
 * two picker dialogs, and submits. The asserts then read what the server committed, or which toast
 * or warning dialog showed. The web page test chains a WebViewActivity request into the same
 * screen and hands its result back to the page. The push test checks that the alias is registered
 * and that a delivered message brings up a dialog.
 */
package com.dalrerio.kinsfolk.activity;

import static com.dalrerio.kinsfolk.Harness.click;
import static com.dalrerio.kinsfolk.Harness.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.dalrerio.kinsfolk.DeviceVisualizer;
import com.dalrerio.kinsfolk.Harness;
import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.dto.webview.WebViewInfo;
import com.dalrerio.kinsfolk.util.MediaRecorderUtil;
import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;
import com.umeng.message.UMessage;

import familyservice.FamilyServer;

import java.io.FileOutputStream;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The voice reminder and pushed messages, logged in as 13800000002 (one family). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceVisualizer.class)
public class ReminderAndPushJobsTest {
	/**
	 * Started in setUp and stopped in tearDown, so no committed reminder or stored file carries
	 * over from one test to the next.
	 */
	private FamilyServer server;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
		// Every test runs as this one-family account, which is why a committed reminder is
		// expected under family f01.
		logIn("13800000002", "abc123");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * The screen is settled before it is returned, so callers find its views ready to click.
	 */
	private static SoundRecordingActivity openReminder() {
		SoundRecordingActivity reminder = Harness.launch(new Intent(Harness.app(), SoundRecordingActivity.class));
		Harness.settle();
		return reminder;
	}

	/** Records for two seconds; the device's recorder writes the voice file. */
	private static void record(SoundRecordingActivity reminder) throws Exception {
		click(reminder, R.id.record_btn);
		assertEquals("Finish", ((Button) reminder.findViewById(R.id.record_btn)).getText().toString());
		// The output path is read only after the first click has started recording. The bytes
		// written there begin with the AMR header that the upload test later looks for in the
		// stored file.
		String voice = shadowOf(MediaRecorderUtil.mediaRecorder).getOutputPath();
		FileOutputStream out = new FileOutputStream(voice);
		out.write("#!AMR\n voice".getBytes("US-ASCII"));
		out.close();
		// Waiting 2100 ms carries the recording just past the two seconds named above before the
		// second click ends it.
		Thread.sleep(2100);
		Harness.settle();
		click(reminder, R.id.record_btn);
		// The label moves from Finish to Record again, which shows the recording ended rather than
		// started over.
		assertEquals("Record again", ((Button) reminder.findViewById(R.id.record_btn)).getText().toString());
	}

	/** Picks tomorrow at the given time in the date and time pickers. */
	private static void pickTomorrowAt(SoundRecordingActivity reminder, int hour, int minute) {
		// Using tomorrow keeps the picked times well ahead of now, so the ten-minute check never
		// trips for the times these tests pick.
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		click(reminder, R.id.remind_time);
		DatePickerDialog date = (DatePickerDialog) Harness.latestDialog();
		date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
		// The date dialog is confirmed first, and only after that is latestDialog cast to the time
		// picker.
		date.getButton(Dialog.BUTTON_POSITIVE).performClick();
		Harness.settle();
		TimePickerDialog time = (TimePickerDialog) Harness.latestDialog();
		time.updateTime(hour, minute);
		time.getButton(Dialog.BUTTON_POSITIVE).performClick();
		Harness.settle();
	}

	@Test
	public void aRecordedReminderIsUploadedAndCommittedForTheFamily() throws Exception {
		SoundRecordingActivity reminder = openReminder();
		record(reminder);
		click(reminder, R.id.play_btn);
		assertEquals("Playing…", Harness.visibleTexts(reminder.findViewById(R.id.status)).get(0));
		pickTomorrowAt(reminder, 10, 30);
		// Only the time suffix is asserted, because the date part depends on the day the test
		// runs.
		assertTrue(((EditText) reminder.findViewById(R.id.remind_time)).getText().toString().endsWith(" 10:30"));

		click(reminder, R.id.submit_btn);

		// The toast arrives only after the upload and commit finish, so the test waits for it
		// instead of reading it at once.
		assertTrue(Harness.waitFor(() -> "Reminder saved".equals(Harness.latestToast())));
		assertTrue(reminder.isFinishing());
		// The first committed reminder must belong to the account's family, have the Voice type,
		// and point at a stored file whose bytes start with the header that record wrote.
		JsonObject committed = server.service().reminders().get(0);
		assertEquals("f01", committed.get("familyId").getAsString());
		assertEquals("Voice", committed.get("remindType").getAsString());
		assertTrue(new String(server.service().file(committed.get("voiceURL").getAsString()), "US-ASCII").startsWith("#!AMR"));
	}

	@Test
	public void aTimeOutsideTheBoxHoursIsWarnedBeforeItIsSent() throws Exception {
		SoundRecordingActivity reminder = openReminder();
		record(reminder);
		// 21:05 lies outside the box hours, so submitting shows a confirmation instead of sending.
		pickTomorrowAt(reminder, 21, 5);
		click(reminder, R.id.submit_btn);

		AlertDialog warning = (AlertDialog) Harness.latestDialog();
		assertEquals("The box may be asleep at that time. Send anyway?", shadowOf(warning).getMessage().toString());
		// Confirming sends anyway, and exactly one reminder reaches the server.
		warning.getButton(Dialog.BUTTON_POSITIVE).performClick();
		assertTrue(Harness.waitFor(() -> server.service().reminders().size() == 1));
	}

	@Test
	public void withoutTheBoxHoursATimeIsWarnedBeforeItIsSent() throws Exception {
		// With the server stopped the box hours can't be loaded, so even 10:30, which the first
		// test sends without a question, gets the warning.
		server.stop();
		SoundRecordingActivity reminder = openReminder();
		record(reminder);
		pickTomorrowAt(reminder, 10, 30);
		click(reminder, R.id.submit_btn);
		assertEquals("The box may be asleep at that time. Send anyway?",
				shadowOf((AlertDialog) Harness.latestDialog()).getMessage().toString());
	}

	@Test
	public void aMissingRecordingOrTimeOrATimeTooSoonGetsItsToast() throws Exception {
		SoundRecordingActivity reminder = openReminder();
		click(reminder, R.id.submit_btn);
		assertEquals("Record a voice first", Harness.latestToast());

		record(reminder);
		click(reminder, R.id.submit_btn);
		assertEquals("Choose a reminder time", Harness.latestToast());

		// Typing straight into the field skips the pickers. If now is 09:00, the text reads 09:05,
		// only five minutes ahead and below the ten-minute minimum.
		Calendar soon = Calendar.getInstance();
		soon.add(Calendar.MINUTE, 5);
		((EditText) reminder.findViewById(R.id.remind_time)).setText(String.format("%1$tY-%1$tm-%1$td %1$tH:%1$tM", soon));
		click(reminder, R.id.submit_btn);
		assertEquals("Choose a time at least ten minutes ahead", Harness.latestToast());
	}

	@Test
	public void aPageThatAsksForARecordingGetsItsAddress() throws Exception {
		Intent open = new Intent(Harness.app(), WebViewActivity.class);
		open.putExtra("webViewInfo", new WebViewInfo("Automatic reminder", "http://server.example/qs/html/manualremind.html", false));
		WebViewActivity web = Harness.launch(open);
		// The page has to report that it loaded before its soundRecording message can start the
		// reminder screen.
		Harness.pageLoaded(Harness.page(web));
		Harness.pageSends(Harness.page(web), "soundRecording");
		Intent asked = Harness.nextStarted();
		assertEquals(SoundRecordingActivity.class.getName(), asked.getComponent().getClassName());

		SoundRecordingActivity reminder = Harness.launch(asked);
		// Setting a calling activity makes the screen look as if the page started it for a result,
		// and the result code and intent below depend on that.
		shadowOf(reminder).setCallingActivity(new ComponentName(Harness.app(), WebViewActivity.class));
		record(reminder);
		pickTomorrowAt(reminder, 10, 0);
		click(reminder, R.id.submit_btn);
		assertTrue(Harness.waitFor(() -> reminder.isFinishing()));

		assertEquals(Activity.RESULT_OK, shadowOf(reminder).getResultCode());
		Intent result = shadowOf(reminder).getResultIntent();
		String voice = result.getStringExtra("recordingUrl");
		assertEquals(server.service().reminders().get(0).get("voiceURL").getAsString(), voice);
		shadowOf(web).receiveResult(asked, Activity.RESULT_OK, result);
		Harness.settle();
		// Only the file name after the last slash is looked for. An address ending in /v/abc.amr
		// needs abc.amr in the page's last script.
		assertTrue(Harness.lastScript(Harness.page(web)).contains(voice.substring(voice.lastIndexOf('/') + 1)));
	}

	@Test
	public void aPushedMessageShowsOnTheScreenInFrontAndTheAliasIsAdded() {
		PushAgent push = PushAgent.getInstance(Harness.app());
		Harness.launch(new Intent(Harness.app(), HomeActivity.class));
		// Opening Home adds the account's alias under the USERID type; the wait covers that step
		// finishing later.
		assertTrue(Harness.waitFor(() -> push.hasAlias("k1002", "USERID")));

		// The delivered message must appear as a dialog, with its title as the dialog title and
		// its text as the dialog message.
		push.deliver(new UMessage("Visit today", "The nurse comes at 3 pm"));
		assertTrue(Harness.waitFor(() -> Harness.latestDialog() != null && Harness.latestDialog().isShowing()));
		AlertDialog dialog = (AlertDialog) Harness.latestDialog();
		assertEquals("Visit today", shadowOf(dialog).getTitle().toString());
		assertEquals("The nurse comes at 3 pm", shadowOf(dialog).getMessage().toString());
	}
}

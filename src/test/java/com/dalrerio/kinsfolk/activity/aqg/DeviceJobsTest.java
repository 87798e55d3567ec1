/*
 * Exercises the device screens reached from the Intelligent tab against a fresh local family
 * server in each test: the watch and SOS homes, binding by scanned or typed code, a watch's
 * familiarity numbers, SOS unbinding and the location lists. The helpers chain the screens in the
 * order the app opens them: a device home, the bind screen, the scanner or manual entry, then the
 * details form. Each finished screen's result code and intent are handed by hand to the screen
 * that started it. List rows are read by laying out a list's items and collecting their visible
 * texts in row order.
 */
package com.dalrerio.kinsfolk.activity.aqg;

import static com.dalrerio.kinsfolk.Harness.click;
import static com.dalrerio.kinsfolk.Harness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrerio.kinsfolk.Harness;
import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.activity.IntelligentActivity;
import com.dalrerio.kinsfolk.activity.sos.SOSActivity;
import com.dalrerio.kinsfolk.activity.sos.UnbundDeviceActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import familyservice.FamilyServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The device jobs: watch home, binding, familiarity numbers, SOS home and unbinding, location. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
	/**
	 * Restarted for each test, so a device bound or unbound in one test is back to the starting
	 * data in the next.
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

	/** Logs in and opens a device home from the Intelligent tab. */
	private static <T extends Activity> T deviceHome(String phone, String password, int entry) {
		// Each call logs in again, so calling it a second time in a test gives a new home that
		// reloads from the server.
		IntelligentActivity intelligent = Harness.tab(Harness.logIn(phone, password), "Intelligent");
		click(intelligent, entry);
		// The result is cast to whatever type the caller assigns, so the entry id and the
		// receiving variable's type must match.
		T home = Harness.follow();
		Harness.settle();
		return home;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A camera preview frame (NV21) that shows the QR code of a text. */
	private static byte[] frameShowing(String code, Camera.Size size) throws Exception {
		// The code is encoded at the full preview size, so each frame pixel maps one to one onto
		// matrix.get(x, y).
		BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.width, size.height);
		// An NV21 frame is a full-size luma plane followed by interleaved chroma at a quarter of
		// the pixels, each a byte pair. A 640x480 preview therefore needs 307200 + 153600 = 460800
		// bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// The value 128 leaves the chroma neutral, so the picture is pure grey scale; only the
		// luma plane is overwritten below.
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// Set modules become luma 0 and clear ones 255, giving black on white for the
				// scanner.
				frame[y * size.width + x] = matrix.get(x, y) ? 0 : (byte) 255;
			}
		}
		return frame;
	}

	/**
	 * Both fields are set by openScanner and read by detailsFrom, so detailsFrom only works after
	 * openScanner in the same test.
	 */
	private BindingActivity binding;
	private Intent scanIntent;

	/** From a device home: add, and open the scanner. */
	private BarcodeScanActivity openScanner(Activity home) {
		click(home, R.id.aqg_add);
		binding = Harness.follow();
		click(binding, R.id.addBtn);
		// The scanner's start intent is kept so that its result can later be delivered as the
		// answer to that same request.
		scanIntent = Harness.nextStarted();
		return Harness.launch(scanIntent);
	}

	/** The scanner hands its code to the bind screen, which opens the details screen. */
	private BindingDeviceActivity detailsFrom(BarcodeScanActivity scan) {
		// The scanner must already have finished with a code before its result is passed to the
		// bind screen.
		assertTrue(scan.isFinishing());
		shadowOf(binding).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
		return Harness.follow();
	}

	/** From a device home: add, scan the code's QR code, and reach the details screen. */
	private BindingDeviceActivity scanToDetails(Activity home, String code) throws Exception {
		BarcodeScanActivity scan = openScanner(home);
		// The scanner's camera is taken from its field by name and fed one preview frame directly.
		Camera camera = ReflectionHelpers.getField(scan, "mCamera");
		shadowOf(camera).invokePreviewCallback(frameShowing(code, camera.getParameters().getPreviewSize()));
		return detailsFrom(scan);
	}

	/** On the scanner: type the code instead; the typed code is checked. */
	private static ManualInputActivity typeCode(BarcodeScanActivity scan, String code) {
		click(scan, R.id.manualBtn);
		Intent manualIntent = Harness.nextStarted();
		ManualInputActivity manual = Harness.launch(manualIntent);
		type(manual, R.id.validateNo, code);
		// Counting toasts before the click lets the wait end either way: the manual screen
		// finishes on an accepted code, or a new toast appears on a refused one.
		int toasts = ShadowToast.shownToastCount();
		click(manual, R.id.validateBtn);
		Harness.waitFor(() -> manual.isFinishing() || ShadowToast.shownToastCount() > toasts);
		// The manual screen's result is fed to the scanner in both cases; after an accepted code
		// the scanner has finished, so detailsFrom can follow.
		shadowOf(scan).receiveResult(manualIntent, shadowOf(manual).getResultCode(), shadowOf(manual).getResultIntent());
		return manual;
	}

	private static void fillDetails(BindingDeviceActivity details, int family, String name, String simPhone) {
		click(details, R.id.family);
		// The family field opens a list dialog, and the index picks a family by position: 0 is the
		// first, 1 the second.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, family, family);
		type(details, R.id.simPhoneName, name);
		type(details, R.id.simPhone, simPhone);
	}

	private static List<String> texts(Activity activity, int listId) {
		ListView list = (ListView) activity.findViewById(listId);
		// populateItems lays the adapter's rows out as children, which getChildCount and
		// getChildAt need.
		shadowOf(list).populateItems();
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Texts are appended row after row, so positions in the result follow the row order.
			texts.addAll(Harness.visibleTexts(list.getChildAt(i)));
		}
		return texts;
	}

	@Test
	public void watchHomeOpensTheNumbersAndTheLocationOfTheAccountsWatches() {
		HomeActivity home = deviceHome("13800000001", "123456", R.id.intelligent_aqg);
		click(home, R.id.aqg_phone);
		// Only the class each button starts is checked, not the screen's content.
		assertEquals(FamiliarityNumberActivity.class.getName(), Harness.nextStarted().getComponent().getClassName());
		click(home, R.id.aqg_location);
		assertEquals(DeviceLocationActivity.class.getName(), Harness.nextStarted().getComponent().getClassName());
	}

	@Test
	public void withoutAWatchTheNumbersAskToBindOne() {
		HomeActivity home = deviceHome("13800000002", "abc123", R.id.intelligent_aqg);
		click(home, R.id.aqg_phone);
		// This account has no watch, so the numbers entry toasts and starts nothing.
		assertEquals("Bind a device first", Harness.latestToast());
		assertEquals(null, Harness.nextStarted());
	}

	@Test
	public void aScannedWatchIsBoundAndOpensItsNumbers() throws Exception {
		HomeActivity home = deviceHome("13800000001", "123456", R.id.intelligent_aqg);
		BindingDeviceActivity details = scanToDetails(home, "AQG20240000000000001");
		assertEquals("AQG20240000000000001", text(details, R.id.validateNo));

		fillDetails(details, 0, "Grandma's new watch", "13700000011");
		click(details, R.id.bindBtn);
		assertTrue(Harness.waitFor(() -> "Device bound".equals(Harness.latestToast())));
		FamiliarityNumberActivity numbers = Harness.follow();
		// Three rows show once the bind is done. The new nickname is read from the screen's device
		// list by reflection, not from its views.
		assertTrue(Harness.waitFor(() -> ((ListView) numbers.findViewById(R.id.listView)).getCount() == 3));
		List<String> names = new ArrayList<String>();
		for (Object device : (List<?>) ReflectionHelpers.getField(numbers, "deviceInfos")) {
			names.add(ReflectionHelpers.callInstanceMethod(device, "getSimPhoneName"));
		}
		assertTrue(names.contains("Grandma's new watch"));
	}

	@Test
	public void aScannedSosDeviceIsBoundAndOpensTheSosHome() throws Exception {
		SOSActivity sos = deviceHome("13800000001", "123456", R.id.sos_aqg);
		BindingDeviceActivity details = scanToDetails(sos, "SOS20240000000000001");
		fillDetails(details, 1, "Grandpa's new SOS", "13700000021");
		click(details, R.id.bindBtn);
		assertTrue(Harness.waitFor(() -> "Device bound".equals(Harness.latestToast())));
		assertEquals(SOSActivity.class.getName(), Harness.nextStarted().getComponent().getClassName());
	}

	@Test
	public void aTypedSosCodeIsCheckedAndReachesTheDetailsUnlessItIsBound() {
		SOSActivity sos = deviceHome("13800000001", "123456", R.id.sos_aqg);
		BarcodeScanActivity scan = openScanner(sos);
		typeCode(scan, "SOS20230000000009999");
		// The first code is refused with the bind-code toast, and the scanner stays open so a
		// second code can be typed into it.
		assertEquals("Binding failed: check the bind code", Harness.latestToast());

		typeCode(scan, "SOS20240000000000001");
		assertEquals("SOS20240000000000001", text(detailsFrom(scan), R.id.validateNo));
	}

	@Test
	public void eachDetailIsCheckedAndATooShortCodeFails() throws Exception {
		HomeActivity home = deviceHome("13800000001", "123456", R.id.intelligent_aqg);
		BindingDeviceActivity details = scanToDetails(home, "AQG20240000000000002");
		// Missing details are reported one at a time in a fixed order: family, then nickname, then
		// SIM number.
		click(details, R.id.bindBtn);
		assertEquals("Choose a family", Harness.latestToast());
		fillDetails(details, 0, "", "");
		click(details, R.id.bindBtn);
		assertEquals("Enter a nickname", Harness.latestToast());
		type(details, R.id.simPhoneName, "Watch");
		click(details, R.id.bindBtn);
		assertEquals("Enter the SIM phone number", Harness.latestToast());

		// The manual screen refuses the seven-character code on its own, with no scanner behind
		// it.
		ManualInputActivity manual = Harness.launch(new Intent(Harness.app(), ManualInputActivity.class));
		type(manual, R.id.validateNo, "AQG2024");
		click(manual, R.id.validateBtn);
		assertEquals("Binding failed: check the bind code", Harness.latestToast());
	}

	private static FamiliarityNumberActivity numbers() {
		HomeActivity home = deviceHome("13800000001", "123456", R.id.intelligent_aqg);
		click(home, R.id.aqg_phone);
		FamiliarityNumberActivity numbers = Harness.follow();
		// Waiting for three rows makes sure the server's numbers are loaded before any row is
		// read.
		assertTrue(Harness.waitFor(() -> ((ListView) numbers.findViewById(R.id.listView)).getCount() == 3));
		return numbers;
	}

	private static View row(FamiliarityNumberActivity numbers, int index) {
		ListView list = (ListView) numbers.findViewById(R.id.listView);
		shadowOf(list).populateItems();
		return list.getChildAt(index);
	}

	@Test
	public void thePickerSwitchesBetweenTheWatches() {
		FamiliarityNumberActivity numbers = numbers();
		assertEquals("Grandma's watch", text(numbers, R.id.deviceName));
		assertTrue(texts(numbers, R.id.listView).contains("Li Ming"));

		((View) numbers.findViewById(R.id.deviceName).getParent().getParent()).performClick();
		PopupWindow picker = shadowOf(Harness.app()).getLatestPopupWindow();
		((ListView) picker.getContentView().findViewById(R.id.listView)).performItemClick(null, 1, 1);
		// Picking the second entry closes the picker and switches the list to that watch.
		assertTrue(!picker.isShowing());
		assertEquals("Grandpa's watch", text(numbers, R.id.deviceName));
		assertTrue(Harness.waitFor(() -> !texts(numbers, R.id.listView).contains("Li Ming")));
		// a slot sent without a name or number, in a row reused from the other watch, can be filled in
		View first = row(numbers, 0);
		((EditText) first.findViewById(R.id.handleName)).setText("Wang Fang");
		// Typing a name into such a row is enough to bring up its save button.
		assertEquals(View.VISIBLE, first.findViewById(R.id.handleBtn).getVisibility());
	}

	@Test
	public void editingARowShowsSaveAndSavingStoresTheNumber() {
		FamiliarityNumberActivity numbers = numbers();
		View second = row(numbers, 1);
		View save = second.findViewById(R.id.handleBtn);
		// The save button stays hidden until a field in the row changes, and hides again once the
		// save succeeds.
		assertEquals(View.GONE, save.getVisibility());
		((EditText) second.findViewById(R.id.handleName)).setText("Li Hua");
		assertEquals(View.VISIBLE, save.getVisibility());
		((EditText) second.findViewById(R.id.handlePhone)).setText("13800000002");
		save.performClick();
		assertTrue(Harness.waitFor(() -> "Number saved".equals(Harness.latestToast())));
		assertEquals(View.GONE, save.getVisibility());

		// A fresh login and numbers screen still shows the new name and number, so they were
		// stored on the server.
		assertTrue(texts(numbers(), R.id.listView).containsAll(Arrays.asList("Li Hua", "13800000002")));
	}

	@Test
	public void aNameOrNumberAloneIsRefusedAndClearingBothRemovesTheNumber() {
		FamiliarityNumberActivity numbers = numbers();
		View first = row(numbers, 0);
		EditText name = (EditText) first.findViewById(R.id.handleName);
		EditText phone = (EditText) first.findViewById(R.id.handlePhone);
		phone.setText("");
		first.findViewById(R.id.handleBtn).performClick();
		// A number without a name, or a name without a number, is refused with a toast naming the
		// missing half.
		assertEquals("Enter a number for the name", Harness.latestToast());
		phone.setText("13800000001");
		name.setText("");
		first.findViewById(R.id.handleBtn).performClick();
		assertEquals("Enter a name for the number", Harness.latestToast());

		phone.setText("");
		first.findViewById(R.id.handleBtn).performClick();
		// With both fields cleared the save goes through, and the entry is gone from the reloaded
		// list.
		assertTrue(Harness.waitFor(() -> "Number saved".equals(Harness.latestToast())));
		assertTrue(!texts(numbers(), R.id.listView).contains("Li Ming"));
	}

	@Test
	public void unbindingSosDevicesOneAfterTheOtherRemovesThemFromTheListAndTheServer() throws Exception {
		// Binding a second SOS device first gives this account two, which the unbind list must
		// show.
		BindingDeviceActivity details = scanToDetails(deviceHome("13800000001", "123456", R.id.sos_aqg), "SOS20240000000000001");
		fillDetails(details, 1, "Grandpa's new SOS", "13700000021");
		click(details, R.id.bindBtn);
		assertTrue(Harness.waitFor(() -> "Device bound".equals(Harness.latestToast())));
		SOSActivity sos = Harness.follow();
		Harness.settle();
		click(sos, R.id.aqg_undevice);
		UnbundDeviceActivity unbind = Harness.follow();
		RecyclerView list = (RecyclerView) unbind.findViewById(R.id.ry_list);
		Harness.settle();
		assertEquals(2, list.getAdapter().getItemCount());
		// both confirmed before either answer comes back
		for (int row = 0; row < 2; row++) {
			list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ll_content).performClick();
			((AlertDialog) Harness.latestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
		}
		// The list only empties if each answer removes the row it was sent for, even though both
		// requests went out before either returned.
		assertTrue(Harness.waitFor(() -> list.getAdapter().getItemCount() == 0));

		SOSActivity again = deviceHome("13800000001", "123456", R.id.sos_aqg);
		click(again, R.id.aqg_undevice);
		// A fresh login finds no SOS device left on the server, so the unbind entry toasts instead
		// of opening.
		assertEquals("Bind a device first", Harness.latestToast());
	}

	@Test
	public void locationShowsEachWatchAndEachSosDevice() {
		HomeActivity home = deviceHome("13800000001", "123456", R.id.intelligent_aqg);
		click(home, R.id.aqg_location);
		DeviceLocationActivity watches = Harness.follow();
		// Each device fills four texts: name, address, time and coordinates. Two watches therefore
		// give eight texts, and the second watch's name sits at index 4.
		assertTrue(Harness.waitFor(() -> texts(watches, R.id.listView).size() == 8));
		assertEquals(Arrays.asList("Grandma's watch", "12 Garden Road, Dongcheng, Beijing", "2026-12-16 08:05:00",
				"Latitude 39.9288, longitude 116.4166"), texts(watches, R.id.listView).subList(0, 4));
		assertEquals("Grandpa's watch", texts(watches, R.id.listView).get(4));

		SOSActivity sos = deviceHome("13800000001", "123456", R.id.sos_aqg);
		click(sos, R.id.aqg_location);
		DeviceLocationActivity sosDevices = Harness.follow();
		// The SOS list holds one device, so it has four texts, starting with the device name.
		assertTrue(Harness.waitFor(() -> texts(sosDevices, R.id.listView).size() == 4));
		assertEquals("Grandpa's SOS", texts(sosDevices, R.id.listView).get(0));
	}
}

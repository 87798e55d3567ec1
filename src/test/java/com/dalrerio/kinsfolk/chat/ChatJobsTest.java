/*
 * Drives the Chat tab through real activities against a server started by Harness, logged in as
 * u1001. Each test waits until the IM client has a user and the contact and group caches are
 * filled, then clicks through screens. It checks both what the views show and what the IM client
 * stored in its history. Helpers find views by walking the window's view tree, read list rows as
 * their visible texts joined by " | ", and open a conversation by matching a row's leading name.
 * Messages from u1002 are pushed in through ImServer.get().send; the screens update
 * asynchronously, so results are polled with Harness.waitFor.
 */
package com.dalrerio.kinsfolk.chat;

import static com.dalrerio.kinsfolk.Harness.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrerio.kinsfolk.Harness;
import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.activity.EagleTabHost;
import com.dalrerio.kinsfolk.activity.LoginActivity;
import com.dalrerio.kinsfolk.chat.activity.ConversationActivity;
import com.dalrerio.kinsfolk.chat.activity.ConversationListActivity;
import com.dalrerio.kinsfolk.chat.activity.CropPictureActivity;
import com.dalrerio.kinsfolk.chat.activity.ImageMessageViewActivity;
import com.dalrerio.kinsfolk.chat.activity.TranspondActivity;
import com.dalrerio.kinsfolk.util.FileUtil;
import com.dalrerio.kinsfolk.util.SharedPreferencesUtil;
import com.umeng.message.PushAgent;

import familyservice.FamilyServer;
import io.rong.imkit.RongIM;
import io.rong.imlib.ImServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/** The Chat tab's jobs, logged in as 13800000001 (IM user u1001), whose contact is u1002. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatJobsTest {
	/**
	 * Started before each test and stopped after it, so no test leaves it running for the next.
	 */
	private FamilyServer server;
	private EagleTabHost tabs;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
		tabs = logIn("13800000001", "123456");
		// The tests read the current user, the u1002 contact and the group map, so all three must
		// be present before any of them starts.
		assertTrue(Harness.waitFor(() -> client().getCurrentUserId() != null
				&& RongCloudContext.getInstance().getUserInfosById("u1002") != null
				&& RongCloudContext.getInstance().getGroupMap() != null));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static RongIMClient client() {
		return RongIM.getInstance().getRongIMClient();
	}

	private ListView chatList() {
		// Harness.tab switches to the named tab and gives back its activity; the first ListView in
		// that window is taken as the conversation list.
		ConversationListActivity chat = Harness.tab(tabs, "Chat");
		return find(chat.getWindow().getDecorView(), ListView.class).get(0);
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> List<T> find(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add((T) root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(find(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}

	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row view is built from the adapter rather than read from on-screen children, so
			// rows scrolled out of view count too; a row reads e.g. "Li Hua | You can chat with
			// your relative here".
			rows.add(String.join(" | ", Harness.visibleTexts(list.getAdapter().getView(i, null, list))));
		}
		return rows;
	}

	private ConversationActivity openConversationWithLiHua() {
		return openConversation("Li Hua");
	}

	private ConversationActivity openConversation(String name) {
		ListView list = chatList();
		int row = 0;
		// Matches the name followed by " |", so "Li Hua" does not match a row "Li Huan | ..."; if
		// no row matches, the loop walks past the end and get throws, failing the test.
		while (!rows(list).get(row).startsWith(name + " |")) {
			row++;
		}
		// The click passes a null view and the row as both position and id; Harness.follow then
		// gives back the activity that click started.
		list.performItemClick(null, row, row);
		return Harness.follow();
	}

	private static ListView messages(Activity conversation) {
		// Settling first lets the list reflect the sends and clicks made just before it is read.
		Harness.settle();
		return find(conversation.getWindow().getDecorView(), ListView.class).get(0);
	}

	@Test
	public void everyContactAndTeamIsListedWithItsHintOnce() {
		ListView list = chatList();

		// One contact plus two teams, each with its greeting; the private history holding exactly
		// one message shows the greeting was not stored twice.
		assertEquals(3, list.getAdapter().getCount());
		assertTrue(rows(list).contains("Li Hua | You can chat with your relative here"));
		assertTrue(rows(list).contains("Grandma Wang's home | Welcome to the group chat of Li Ming"));
		assertTrue(rows(list).contains("Grandpa Li's home | Welcome to the group chat of Li Ming"));
		assertEquals(1, client().getHistoryMessages(Conversation.ConversationType.PRIVATE, "u1002").size());
	}

	@Test
	public void aTextSentInAConversationIsStoredAndShown() {
		ConversationActivity conversation = openConversationWithLiHua();
		assertEquals("Li Hua", ((TextView) conversation.findViewById(R.id.centerText)).getText().toString());

		find(conversation.getWindow().getDecorView(), EditText.class).get(0).setText("Dinner at six?");
		// The first Button in the window is taken as send, and the text must already be in the
		// first EditText when it is clicked.
		find(conversation.getWindow().getDecorView(), Button.class).get(0).performClick();

		List<Message> stored = client().getHistoryMessages(Conversation.ConversationType.PRIVATE, "u1002");
		assertEquals("Dinner at six?", ((TextMessage) stored.get(stored.size() - 1).getContent()).getContent());
		// Shown messages carry the sender's name as a prefix, here Li Ming for u1001.
		assertTrue(Harness.visibleTexts(messages(conversation)).contains("Li Ming: Dinner at six?"));
	}

	private TextView badge() {
		// The badge is found by position, as the second child of the Chat button's parent, so
		// reordering that layout breaks this lookup.
		return (TextView) ((ViewGroup) tabs.findViewById(R.id.chatBtn).getParent()).getChildAt(1);
	}

	@Test
	public void messagesFromAnotherUserShowTheUnreadCountOnTheChatTab() {
		TextView badge = badge();
		ImServer.get().send("u1002", Conversation.ConversationType.PRIVATE, "u1001", TextMessage.obtain("Hello"));
		// Incoming messages arrive asynchronously, so visibility is polled rather than checked
		// once.
		assertTrue(Harness.waitFor(() -> badge.getVisibility() == View.VISIBLE));
		assertEquals("1", badge.getText().toString());

		for (int i = 0; i < 99; i++) {
			ImServer.get().send("u1002", Conversation.ConversationType.PRIVATE, "u1001", TextMessage.obtain("Hello " + i));
		}
		// 1 + 99 = 100 unread messages, and the badge text caps at "99+".
		assertTrue(Harness.waitFor(() -> "99+".equals(badge.getText().toString())));
	}

	@Test
	public void readingAConversationLowersTheBadge() {
		TextView badge = badge();
		for (int i = 0; i < 3; i++) {
			ImServer.get().send("u1002", Conversation.ConversationType.PRIVATE, "u1001", TextMessage.obtain("Hello " + i));
		}
		ImServer.get().send("u1002", Conversation.ConversationType.GROUP, "f01", TextMessage.obtain("Tea?"));
		// The badge sums unread counts over all conversations: 3 private plus 1 in group f01 gives
		// 4.
		assertTrue(Harness.waitFor(() -> "4".equals(badge.getText().toString())));

		openConversationWithLiHua();
		// Opening the private conversation clears its 3 and leaves the group's 1; opening the
		// group then clears that too, and the badge hides.
		assertTrue(Harness.waitFor(() -> "1".equals(badge.getText().toString())));
		openConversation("Grandma Wang's home");
		assertTrue(Harness.waitFor(() -> badge.getVisibility() != View.VISIBLE));
	}

	@Test
	public void aLongClickForwardsAMessageToATeam() {
		ImServer.get().send("u1002", Conversation.ConversationType.PRIVATE, "u1001", TextMessage.obtain("Grandma is well"));
		ConversationActivity conversation = openConversationWithLiHua();
		ListView list = messages(conversation);
		int last = list.getAdapter().getCount() - 1;
		// The long-click listener is called directly on the last row, which is the message just
		// received.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(last), last, last);

		TranspondActivity forward = Harness.follow();
		ListView targets = (ListView) forward.findViewById(R.id.listView);
		// The target team is found by its whole row text, so any change to that row's second text
		// makes indexOf miss.
		int team = rows(targets).indexOf("Grandma Wang's home | (2)");
		targets.performItemClick(null, team, team);

		// Success is checked twice: by the toast, and by the group's stored history, whose last
		// message must be the forwarded text.
		assertTrue(Harness.waitFor(() -> "Forwarded".equals(Harness.latestToast())));
		List<Message> inTeam = client().getHistoryMessages(Conversation.ConversationType.GROUP, "f01");
		assertEquals("Grandma is well", ((TextMessage) inTeam.get(inTeam.size() - 1).getContent()).getContent());
	}

	private static Uri picture(int width, int height) throws Exception {
		// Writes a solid-colour PNG of the given size into the cache folder and returns its file
		// Uri; the file name holds only the width, so two calls with the same width overwrite one
		// file.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(0x43, 0xA0, 0x47));
		File file = new File(Harness.app().getCacheDir(), "picture-" + width + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return Uri.fromFile(file);
	}

	@Test
	public void clickingAPictureOpensItFullScreen() throws Exception {
		Uri photo = picture(400, 300);
		// The same file Uri is given as both the thumbnail and the full picture.
		ImServer.get().send("u1002", Conversation.ConversationType.PRIVATE, "u1001", ImageMessage.obtain(photo, photo));
		ConversationActivity conversation = openConversationWithLiHua();
		ListView list = messages(conversation);
		int last = list.getAdapter().getCount() - 1;
		list.performItemClick(list.getChildAt(last), last, last);

		ImageMessageViewActivity viewer = Harness.follow();
		ImageView shown = find(viewer.getWindow().getDecorView(), ImageView.class).get(0);
		assertNotNull(shown.getDrawable());
		// A drawable 400 wide shows that the viewer shows the picture at its source width.
		assertEquals(400, shown.getDrawable().getIntrinsicWidth());
	}

	@Test
	public void croppingGivesAJpegOfTheFrame() throws Exception {
		Intent intent = new Intent(Harness.app(), CropPictureActivity.class);
		intent.putExtra("photo_uri", picture(800, 600));
		CropPictureActivity crop = Harness.launch(intent);
		View screen = crop.getWindow().getDecorView();
		// Draws the whole window once onto an offscreen bitmap of its size before the confirm
		// click, as a real frame would be drawn on screen.
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));

		crop.findViewById(R.id.rc_confrim).performClick();

		Intent result = Shadows.shadowOf(crop).getResultIntent();
		Uri cropped = result.getParcelableExtra("crop_uri");
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(cropped.getPath(), size);
		assertEquals("image/jpeg", size.outMimeType);
		assertEquals(screen.getWidth(), size.outWidth);
		// The crop spans the window width at 16:9 with integer division; a window 480 wide, for
		// example, gives a 480 by 270 JPEG.
		assertEquals(screen.getWidth() * 9 / 16, size.outHeight);
	}

	@Test
	public void aPictureThatCannotBeReadOrSavedGivesNoCrop() throws Exception {
		Intent unreadable = new Intent(Harness.app(), CropPictureActivity.class);
		unreadable.putExtra("photo_uri", Uri.fromFile(new File(Harness.app().getCacheDir(), "missing.png")));
		CropPictureActivity crop = Harness.launch(unreadable);
		// A picture that can't be read finishes the activity already at launch.
		assertTrue(crop.isFinishing());

		// the folder the crop is saved in can't be made: a file stands in its place
		File folder = new File(FileUtil.getFileSavePath());
		// File.delete removes only empty folders, so the files go first; this loop needs the
		// folder to exist at this point.
		for (File file : folder.listFiles()) {
			file.delete();
		}
		folder.delete();
		// createNewFile returns true only if nothing was left at that path, proving the folder is
		// gone and a plain file now blocks it.
		assertTrue(folder.createNewFile());
		Intent intent = new Intent(Harness.app(), CropPictureActivity.class);
		intent.putExtra("photo_uri", picture(800, 600));
		crop = Harness.launch(intent);
		View screen = crop.getWindow().getDecorView();
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
		crop.findViewById(R.id.rc_confrim).performClick();
		assertTrue(crop.isFinishing());
		// When saving fails, the activity still finishes, but it reports RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(crop).getResultCode());
	}

	@Test
	public void connectingElsewhereShowsTheDialogWhoseButtonsLogOutOrReconnect() {
		Harness.tab(tabs, "Chat");
		ImServer.get().connectElsewhere("u1001");
		// The server logs u1001 in elsewhere; the dialog comes asynchronously, so the test waits
		// until it is showing.
		assertTrue(Harness.waitFor(() -> Harness.latestDialog() != null && Harness.latestDialog().isShowing()));
		AlertDialog dialog = (AlertDialog) Harness.latestDialog();
		assertEquals("Your account has logged in on another device",
				Shadows.shadowOf(dialog).getMessage().toString());

		// a message that comes while this client is offline shows on the badge after reconnecting
		ImServer.get().send("u1002", Conversation.ConversationType.PRIVATE, "u1001", TextMessage.obtain("Still there?"));
		// The positive button reconnects; afterwards the message sent while offline shows as
		// unread 1, and push is enabled with the alias flag set.
		dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
		assertTrue(Harness.waitFor(() -> "u1001".equals(client().getCurrentUserId())));
		assertTrue(Harness.waitFor(() -> badge().getVisibility() == View.VISIBLE && "1".equals(badge().getText().toString())));
		assertTrue(Harness.waitFor(() -> PushAgent.getInstance(Harness.app()).isEnabled()
				&& SharedPreferencesUtil.getInstance(Harness.app()).get("isAddAlias", false)));

		ImServer.get().connectElsewhere("u1001");
		// The second login elsewhere must open a new dialog, hence the check that it differs from
		// the first.
		assertTrue(Harness.waitFor(() -> Harness.latestDialog() != dialog && Harness.latestDialog().isShowing()));
		((AlertDialog) Harness.latestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
		Harness.settle();
		// The negative button logs out, which shows up as LoginActivity being the next activity
		// started.
		assertEquals(LoginActivity.class.getName(), Harness.nextStarted().getComponent().getClassName());
	}
}

/*
 * Walks the app from its launcher screen onward in one run: it starts the server through Harness,
 * can seed a saved login, and launches the launcher activity. It then follows each activity the
 * app starts, printing each one and saving a picture of it. The walk ends when no activity starts
 * within Harness's wait, or when a tab host is reached; the tab host's current tab screen is
 * printed last. The screens counter numbers both the printed blocks and the file names.
 */
package com.dalrerio.kinsfolk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.dalrerio.kinsfolk.activity.SplashActivity;
import com.dalrerio.kinsfolk.util.MD5;
import com.dalrerio.kinsfolk.util.SharedPreferencesUtil;

import familyservice.FamilyServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app under Robolectric from its launcher, against the backend stand-in,
 * and prints each screen it reaches (activity, header title, visible texts), with a PNG of each
 * in target/start. Not a test: it asserts nothing. With -Dstart.login=phone:password a saved
 * login is there first, as after an earlier session.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	private int screens;

	@Test
	public void start() throws Exception {
		FamilyServer server = Harness.startServer();
		// Absent or without a colon, nothing is seeded. For "13800000001:123456", the user is
		// "13800000001" and the saved password is the MD5 hash of "123456"; the split is at the
		// first colon, so a password may contain colons.
		String login = System.getProperty("start.login", "");
		if (login.contains(":")) {
			SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(Harness.app());
			prefs.set("userName", login.substring(0, login.indexOf(':')));
			prefs.set("userPass", MD5.encryption(login.substring(login.indexOf(':') + 1)));
		}
		Intent launcher = Harness.app().getPackageManager().getLaunchIntentForPackage(Harness.app().getPackageName());
		Activity activity = Harness.launch(launcher);
		print(activity);
		// follow returns null when the app starts no activity within ten seconds.
		while ((activity = Harness.follow()) != null) {
			Harness.settle();
			print(activity);
			// A tab host's tabs aren't started as activities, so Harness.tab creates the current
			// one, and the walk stops there.
			if (activity instanceof android.app.TabActivity) {
				android.app.TabActivity host = (android.app.TabActivity) activity;
				print(Harness.tab(host, host.getTabHost().getCurrentTabTag()));
				break;
			}
		}
		server.stop();
	}

	private void print(Activity activity) {
		Harness.settle();
		View root = activity.getWindow().getDecorView();
		System.out.println("== screen " + (++screens) + ": " + activity.getClass().getName());
		TextView title = (TextView) root.findViewById(R.id.centerText);
		if (title != null) {
			System.out.println("   header title: " + title.getText());
		}
		if (activity instanceof android.app.TabActivity) {
			TabHost tabs = ((android.app.TabActivity) activity).getTabHost();
			System.out.println("   tab: " + tabs.getCurrentTabTag() + " (its screen follows)");
		}
		System.out.println("   texts: " + Harness.visibleTexts(root));
		try {
			// At least 1 in each direction, because a bitmap can't be created with a zero size
			// before the view is laid out.
			int width = Math.max(root.getWidth(), 1);
			int height = Math.max(root.getHeight(), 1);
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File dir = new File("target/start");
			dir.mkdirs();
			File png = new File(dir, screens + "-" + activity.getClass().getSimpleName() + ".png");
			FileOutputStream out = new FileOutputStream(png);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("   picture: " + png.getPath());
		} catch (Throwable e) {
			System.out.println("   (no picture: " + e + ")");
		}
	}
}

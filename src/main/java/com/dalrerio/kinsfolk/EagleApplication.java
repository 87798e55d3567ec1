/*
 * Sets up the process-wide objects when an app process starts. onCreate first stores the instance,
 * so getInstance works for anything created afterwards. It then starts the IM kit and the app's IM
 * listeners, but only when the process name equals the package name. It always installs the push
 * handler. getCurProcessName finds that name by matching this pid against the activity manager's
 * list of running processes.
 */
package com.dalrerio.kinsfolk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;

import com.dalrerio.kinsfolk.chat.RongCloudContext;
import com.dalrerio.kinsfolk.chat.RongCloudEvent;
import com.dalrerio.kinsfolk.util.SharedPreferencesUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.UMessage;
import com.umeng.message.UmengMessageHandler;

import io.rong.imkit.RongIM;

/**
 * The application: reachable from anywhere through {@link #getInstance()}, with the saved
 * settings and the display metrics. In the main process it starts the IM kit, the contact table
 * and the app's IM listeners. A pushed message becomes the broadcast that the screen in front
 * shows as a dialog.
 */
public class EagleApplication extends Application {
	/**
	 * Set in onCreate and null before it runs.
	 */
	private static EagleApplication instance;

	public static EagleApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Every process of the app runs onCreate, but only the one named after the package sets up
		// the IM. A null name from getCurProcessName also fails this test.
		if (getApplicationInfo().packageName.equals(getCurProcessName(this))) {
			RongIM.init(this);
			// RongIM.init must come first, because RongCloudEvent's constructor registers its
			// providers with the kit.
			RongCloudContext.init(this);
			RongCloudEvent.init(this);
		}
		// Only custom messages become the broadcast. Receivers must listen for exactly this action
		// string and read the "title" and "text" extras.
		PushAgent.getInstance(this).setMessageHandler(new UmengMessageHandler() {
			@Override
			public void dealWithCustomMessage(Context context, UMessage message) {
				Intent intent = new Intent("com.dalrerio.kinsfolk.umeng.message");
				intent.putExtra("title", message.title);
				intent.putExtra("text", message.text);
				context.sendBroadcast(intent);
			}
		});
	}

	public SharedPreferencesUtil getSharedPreferencesUtil() {
		return SharedPreferencesUtil.getInstance(this);
	}

	public DisplayMetrics getDisplayMetrics() {
		return getResources().getDisplayMetrics();
	}

	/** The name of the process this code runs in. */
	public static String getCurProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (manager != null && manager.getRunningAppProcesses() != null) {
			for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
				if (process.pid == pid) {
					return process.processName;
				}
			}
		}
		// Returns null when the service or the process list is missing, or when no entry has this
		// pid.
		return null;
	}
}

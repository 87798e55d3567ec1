package com.dalrerio.kinsfolk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.dalrerio.kinsfolk.util.SharedPreferencesUtil;

/**
 * The application: reachable from anywhere through {@link #getInstance()}, with the saved
 * settings and the display metrics.
 */
public class EagleApplication extends Application {
	private static EagleApplication instance;

	public static EagleApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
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
		return null;
	}
}

package com.dalrerio.kinsfolk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed app's version code and name, from the package manager.
 */
public class ActivityUtil {
	private final Context context;

	private ActivityUtil(Context context) {
		this.context = context.getApplicationContext();
	}

	public static ActivityUtil getInstance(Context context) {
		return new ActivityUtil(context);
	}

	public int getAppVersionCode() {
		PackageInfo info = packageInfo();
		return info == null ? 0 : info.versionCode;
	}

	public String getAppVersionName() {
		PackageInfo info = packageInfo();
		return info == null ? "" : info.versionName;
	}

	private PackageInfo packageInfo() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}

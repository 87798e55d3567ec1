/*
 * Keeps static, process-wide bookkeeping of open screens, fed by the base activities' lifecycle
 * callbacks: onCreate adds, onResume sets the current screen, and onDestroy removes. Other code,
 * such as the IM listener's offline dialog, reads the current screen to show UI on it.
 */
package com.dalrerio.kinsfolk.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens: each adds itself when created and removes itself when destroyed;
 * {@link #finishAll()} closes them all, and the current one is the last to come to the front.
 */
public class ActivityCollector {
	private static final List<Activity> activities = new ArrayList<Activity>();
	private static Activity currentActivity;

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
		if (currentActivity == activity) {
			// Clearing the reference keeps a destroyed screen from being handed out as the current
			// one.
			currentActivity = null;
		}
	}

	public static void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

	public static Activity getCurrentActivity() {
		return currentActivity;
	}

	public static void finishAll() {
		// Iterating over a copy keeps the loop from failing if the list changes while screens are
		// being finished.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
		currentActivity = null;
	}
}

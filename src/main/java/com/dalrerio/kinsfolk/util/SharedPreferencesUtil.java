/*
 * Wraps one private preferences file in a singleton bound to the application context. The getters
 * return the default for a missing key, and the setters write each value at once.
 */
package com.dalrerio.kinsfolk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings and session (login, tokens, cached answers), in one preferences file.
 */
public class SharedPreferencesUtil {
	private static final String NAME = "kinsfolk";
	private static SharedPreferencesUtil instance;
	private final Context appContext;
	private final SharedPreferences preferences;

	private SharedPreferencesUtil(Context appContext) {
		this.appContext = appContext;
		preferences = appContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/** One instance per application. */
	public static synchronized SharedPreferencesUtil getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		// A new instance is made when none exists or the application context differs from the
		// stored one.
		if (instance == null || instance.appContext != appContext) {
			instance = new SharedPreferencesUtil(appContext);
		}
		return instance;
	}

	public String get(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public boolean get(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void set(String key, String value) {
		// commit() writes synchronously, so the value is stored before set returns.
		preferences.edit().putString(key, value).commit();
	}

	public void set(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}
}

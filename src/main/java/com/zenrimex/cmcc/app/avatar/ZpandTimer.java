/*
 * Keeps the application context derived from the passed context, together with the app name, in
 * static fields; init is synchronized so concurrent calls can't mix the two values.
 */
package com.zenrimex.cmcc.app.avatar;

import android.content.Context;

/**
 * The call SDK's timer service: it runs for the app it was started for, on the app's context.
 */
public class ZpandTimer {
    private static Context sContext;
    private static String sAppName;

    public static synchronized void init(Context context, String appName) {
        sContext = context.getApplicationContext();
        sAppName = appName;
    }
}

/*
 * Writes debug messages to two sinks, the Mtc log through MtcUtil and Android logcat, both under
 * the module name and prefixed by the caller's tag.
 */
package com.zenrimex.rcs.sdk.common;

import android.util.Log;

import com.zenrimex.cmcc.app.lemon.MtcUtil;

public class Debug {
    private static final String MODULE_NAME = "zenrimex";

    private static final boolean IsDebug = true;

    public static void log(final String TAG, final String msg) {
        if (!IsDebug) {
            return;
        }

        MtcUtil.Mtc_AnyLogInfoStr(MODULE_NAME, TAG + " " + msg);
        Log.d(MODULE_NAME, TAG + " " + msg);
    }
}

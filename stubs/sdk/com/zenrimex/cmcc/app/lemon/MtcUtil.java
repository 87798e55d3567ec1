/*
 * Stand-in for the vendor call engine's binding (com.zenrimex.cmcc.app.lemon), which can't be
 * had here (no native library): see MtcEngine.
 */
package com.zenrimex.cmcc.app.lemon;
import android.util.Log;

/** The engine's log. */
public class MtcUtil {
    public static void Mtc_AnyLogInfoStr(String tag, String message) {
        Log.i(tag, message);
    }

    public static void Mtc_AnyLogLoginInfoStr(String tag, String message) {
        Log.i(tag, message);
    }
}

/*
 * Stand-in for the vendor media framework (com.zenrimex.cmcc.app.zmf), which can't be had here
 * (no native library): audio and video are recorded, not played. See ZmfAudio and ZmfVideo.
 */
package com.zenrimex.cmcc.app.zmf;

import android.os.Handler;
import android.os.Looper;

/** The framework's main-looper handler and its error report. */
public class Zmf {
    public static Handler _handler = new Handler(Looper.getMainLooper());

    public static void audioErrorOccurred(final String message) {
        ZmfAudio.errorOccurred(message);
    }
}

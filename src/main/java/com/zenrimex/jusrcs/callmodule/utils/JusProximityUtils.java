/*
 * Keeps one process-wide proximity wake lock from start until stop, which lets the screen turn off
 * while the proximity sensor is covered.
 */
package com.zenrimex.jusrcs.callmodule.utils;

import android.content.Context;
import android.os.PowerManager;

public class JusProximityUtils {

    private static PowerManager.WakeLock sProximityWakeLock;

    // 一直到stop时调用
    public static void start(Context context) {
        // Calling start again while the lock is held does nothing. stop clears the field, so the
        // next start creates a fresh lock.
        if (sProximityWakeLock == null) {
            PowerManager pM = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // create a wake lock that enables the proximity sensor
            String tag = JusProximityUtils.class.getSimpleName();
                sProximityWakeLock = pM.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, tag);
            sProximityWakeLock.acquire();
        }
    }

    public static void stop() {
        if (sProximityWakeLock != null) {
            sProximityWakeLock.release();
            sProximityWakeLock = null;
        }
    }
}

/*
 * Keeps one process-wide proximity wake lock, which turns the screen off while something is near
 * the sensor. start acquires it only when none is held, so repeated calls are harmless, and stop
 * releases it and clears the field so a later start can acquire a new one.
 */
package com.dalrerio.kinsfolk.util.zenrimex;

import android.content.Context;
import android.os.PowerManager;

public class JusProximityUtils {
    private static PowerManager.WakeLock sProximityWakeLock;

    /**
     * 打开传感器listener
     *
     * @param context : applicaton context
     */
    public static void start(Context context) {
        if (sProximityWakeLock == null) {
            PowerManager pm = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);
            String tag = JusProximityUtils.class.getSimpleName();
            sProximityWakeLock = pm.newWakeLock(
                    PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, tag);
            sProximityWakeLock.acquire();
        }
    }

    /**
     * 关闭传感器listener
     */
    public static void stop() {
        if (sProximityWakeLock != null) {
            sProximityWakeLock.release();
            sProximityWakeLock = null;
        }
    }
}

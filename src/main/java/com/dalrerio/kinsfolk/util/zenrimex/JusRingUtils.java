/*
 * Holds one static looping player created from a raw resource. Both methods are synchronized, and
 * startRing stops any earlier ring first, so at most one plays.
 */
package com.dalrerio.kinsfolk.util.zenrimex;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * The ringtone of an incoming call: a raw sound played in a loop until it is stopped.
 */
public class JusRingUtils {
    private static MediaPlayer sPlayer;

    public static synchronized void startRing(Context context, int rawResId) {
        stop();
        try {
            sPlayer = MediaPlayer.create(context, rawResId);
            // MediaPlayer.create returns null when it cannot build a player, and then nothing
            // rings.
            if (sPlayer != null) {
                sPlayer.setLooping(true);
                sPlayer.start();
            }
        } catch (RuntimeException e) {
            Log.e("JusRingUtils", "can't ring", e);
            sPlayer = null;
        }
    }

    public static synchronized void stop() {
        if (sPlayer != null) {
            sPlayer.stop();
            sPlayer.release();
            sPlayer = null;
        }
    }
}

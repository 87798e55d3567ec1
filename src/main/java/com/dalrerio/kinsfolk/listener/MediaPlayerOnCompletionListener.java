/*
 * Callback contract passing on the MediaPlayer whose playback has completed.
 */
package com.dalrerio.kinsfolk.listener;

import android.media.MediaPlayer;

public interface MediaPlayerOnCompletionListener {
    void onCompletion(MediaPlayer mp);
}

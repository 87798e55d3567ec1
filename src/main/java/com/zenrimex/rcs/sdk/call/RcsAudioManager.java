/*
 * Starts and stops call audio. startAudio sets the Android audio mode that MtcMedia reports, takes
 * voice-call audio focus, then starts ZmfAudio output and input devices off the calling thread.
 * stopAudio gives focus back, resets the mode to normal and stops all ZmfAudio devices in the
 * background.
 */
package com.zenrimex.rcs.sdk.call;

import android.content.Context;
import android.media.AudioManager;
import android.os.AsyncTask;

import com.zenrimex.cmcc.app.lemon.MtcMedia;
import com.zenrimex.cmcc.app.zmf.ZmfAudio;
import com.zenrimex.rcs.sdk.common.Debug;

public class RcsAudioManager {

    private final static String TAG = RcsAudioManager.class.getSimpleName();

    /**
     * Fetched from the first context passed to startAudio and kept for the process. While it is
     * null, stopAudio skips the focus, mode and device stops.
     */
    private static AudioManager sAudioManager;

    public static void startAudio(Context context) {
        if (sAudioManager == null) {
            sAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        int audioMode = MtcMedia.Mtc_MdmGetAndroidAudioMode();
        if (audioMode != sAudioManager.getMode()) {
            sAudioManager.setMode(audioMode);
        }
        sAudioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
        prepareAudio();
    }

    private static void prepareAudio() {
        Debug.log(TAG, "audioStart");
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                synchronized (this) {
                    // Output starts before input. The input call turns the OS echo cancel and gain
                    // control flags into 1 or 0.
                    ZmfAudio.outputStart(MtcMedia.Mtc_MdmGetAndroidAudioOutputDevice(), 0, 0);
                    ZmfAudio.inputStart(MtcMedia.Mtc_MdmGetAndroidAudioInputDevice(), 0, 0,
                            MtcMedia.Mtc_MdmGetOsAec() ? 1 : 0, MtcMedia.Mtc_MdmGetOsAgc() ? 1 : 0);
                }
                return null;
            }
        }.execute();
    }

    public static void stopAudio() {
        Debug.log(TAG, "stopAudio");
        // Focus and mode are given back at once, not in the task, so that a startAudio right
        // after this keeps the mode and focus it sets.
        if (sAudioManager != null) {
            sAudioManager.abandonAudioFocus(null);
            if (sAudioManager.getMode() != AudioManager.MODE_NORMAL) {
                sAudioManager.setMode(AudioManager.MODE_NORMAL);
            }
        }
        // execute() queues the task on AsyncTask's shared serial executor, so device starts and
        // stops run in the order the methods were called.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                synchronized (this) {
                    if (sAudioManager != null) {
                        ZmfAudio.outputStopAll();
                        ZmfAudio.inputStopAll();
                    }
                }
                return null;
            }
        }.execute();

    }
}

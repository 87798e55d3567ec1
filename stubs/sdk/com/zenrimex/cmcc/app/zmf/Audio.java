/*
 * Stand-in for the vendor media framework (com.zenrimex.cmcc.app.zmf), which can't be had here
 * (no native library): audio and video are recorded, not played. See ZmfAudio and ZmfVideo.
 */
package com.zenrimex.cmcc.app.zmf;

import android.media.AudioManager;
import android.media.MediaRecorder;

/** An audio device driver: inputs (microphones) and outputs (speakers) by id. */
abstract class Audio {
    abstract int inputStart(String inputId, int sampleRateHz, int channels, int enableAEC, int enableAGC);

    abstract int inputStop(String inputId);

    abstract int inputStopAll();

    abstract int outputStart(String outputId, int sampleRateHz, int channels);

    abstract int outputStop(String outputId);

    abstract int outputStopAll();

    /** Every input records the voice-call source. */
    int inputGetAudioSource(String inputId) {
        return MediaRecorder.AudioSource.VOICE_COMMUNICATION;
    }

    /** Every output plays on the voice-call stream. */
    int outputGetStreamType(String outputId) {
        return AudioManager.STREAM_VOICE_CALL;
    }
}

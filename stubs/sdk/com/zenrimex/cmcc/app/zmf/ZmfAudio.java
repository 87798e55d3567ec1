/*
 * Stand-in for the vendor media framework's audio (com.zenrimex.cmcc.app.zmf), which can't be had
 * here (no native library). Starting an input or an output records it as started, and stopping
 * forgets it; nothing is recorded from a microphone or played. The callbacks are posted on the
 * main looper.
 */
package com.zenrimex.cmcc.app.zmf;

import android.content.Context;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/** Audio inputs and outputs of calls. */
public class ZmfAudio {
    private static final String TAG = "ZmfAudio";
    private static final List<Callback> callbacks = new CopyOnWriteArrayList<Callback>();
    private static final Set<String> inputs = new LinkedHashSet<String>();
    private static final Set<String> outputs = new LinkedHashSet<String>();

    public interface Callback {
        void inputRequestStart(String iInput, int iType, int iParam0, int iParam1, int iParam2);

        void inputRequestStop(String iInput);

        void inputDidStart(String iInput, int iType, int iParam);

        void outputRequestStart(String iOutput, int iType, int iParam);

        void outputRequestStop(String iOutput);

        void outputDidStart(String iOutput, int iType, int iParam);

        void audioErrorOccurred(String iInfoMessage);
    }

    public static void initialize(Context context) {
        synchronized (ZmfAudio.class) {
            inputs.clear();
            outputs.clear();
        }
        callbacks.clear();
    }

    public static void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public static int outputStart(final String outputId, final int sampleRateHz, int channels) {
        synchronized (ZmfAudio.class) {
            if (!outputs.add(outputId)) {
                return 1;
            }
        }
        Zmf._handler.post(new Runnable() {
            @Override
            public void run() {
                for (Callback callback : callbacks) {
                    callback.outputDidStart(outputId, 0, sampleRateHz);
                }
            }
        });
        return 0;
    }

    public static int inputStart(final String inputId, final int sampleRateHz, int channels, int aec, int agc) {
        synchronized (ZmfAudio.class) {
            if (!inputs.add(inputId)) {
                return 1;
            }
        }
        Zmf._handler.post(new Runnable() {
            @Override
            public void run() {
                for (Callback callback : callbacks) {
                    callback.inputDidStart(inputId, 0, sampleRateHz);
                }
            }
        });
        return 0;
    }

    public static synchronized int outputStopAll() {
        outputs.clear();
        return 0;
    }

    public static synchronized int inputStopAll() {
        inputs.clear();
        return 0;
    }

    /** The outputs playing now (a call's audio is on while one does). */
    public static synchronized Set<String> startedOutputs() {
        return new LinkedHashSet<String>(outputs);
    }

    static void logInfo(String message) {
        Log.i(TAG, message);
    }

    static void logError(String message) {
        Log.e(TAG, message);
    }

    static void onInput(String inputId, int sampleRateHz, int channels, ByteBuffer buffer, int playDelayMs,
            int recDelayMs, int clockDrift) {
    }

    static synchronized void onInputDidStop(String inputId) {
        inputs.remove(inputId);
    }

    static void onOutput(String outputId, int sampleRateHz, int channels, ByteBuffer buffer) {
    }

    static synchronized void onOutputDidStop(String outputId) {
        outputs.remove(outputId);
    }

    static void errorOccurred(final String message) {
        Zmf._handler.post(new Runnable() {
            @Override
            public void run() {
                for (Callback callback : callbacks) {
                    callback.audioErrorOccurred(message);
                }
            }
        });
    }
}

/*
 * Stand-in for the vendor call engine's binding (com.zenrimex.cmcc.app.lemon), which can't be
 * had here (no native library): see MtcEngine.
 */
package com.zenrimex.cmcc.app.lemon;
import android.media.AudioManager;

/** The media settings of this device: a voice-call audio mode, one speaker and one microphone. */
public class MtcMedia {
    public static int Mtc_MdmGetAndroidAudioMode() {
        return AudioManager.MODE_IN_COMMUNICATION;
    }

    public static String Mtc_MdmGetAndroidAudioOutputDevice() {
        return "speaker";
    }

    public static String Mtc_MdmGetAndroidAudioInputDevice() {
        return "microphone";
    }

    public static boolean Mtc_MdmGetOsAec() {
        return false;
    }

    public static boolean Mtc_MdmGetOsAgc() {
        return false;
    }

    public static int Mtc_MdmGetCaptureParms(MtcNumber width, MtcNumber height, MtcNumber fps) {
        width.setValue(640);
        height.setValue(480);
        fps.setValue(15);
        return 0;
    }
}

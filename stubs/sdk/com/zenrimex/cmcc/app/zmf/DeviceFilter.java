/*
 * Stand-in for the vendor media framework (com.zenrimex.cmcc.app.zmf), which can't be had here
 * (no native library): audio and video are recorded, not played. See ZmfAudio and ZmfVideo.
 */
package com.zenrimex.cmcc.app.zmf;

import android.hardware.Camera;

import java.util.HashSet;
import java.util.Set;

/** Camera quirks of devices: preview sizes to avoid, and each camera's facing and orientation. */
class DeviceFilter {
    private static final Set<String> avoided = new HashSet<String>();

    static synchronized void avoidPreviewSize(int width, int height) {
        avoided.add(width + "x" + height);
    }

    static Camera.CameraInfo getCameraInfo(int index) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(index, info);
        return info;
    }
}

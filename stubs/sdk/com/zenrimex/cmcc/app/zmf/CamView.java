/*
 * Stand-in for the vendor media framework (com.zenrimex.cmcc.app.zmf), which can't be had here
 * (no native library): audio and video are recorded, not played. See ZmfAudio and ZmfVideo.
 */
package com.zenrimex.cmcc.app.zmf;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/** The Java camera capture: captures are recorded by id; no camera is opened. */
class CamView extends VideoCapture {
    private final Set<String> started = new HashSet<String>();

    CamView(Context appCxt) {
        super(appCxt);
    }

    @Override
    int effect(String id, int type, JSONObject action, Object[] args) {
        return started.contains(id) ? 0 : -1;
    }

    @Override
    int rotate(String id, int angle) {
        return started.contains(id) ? 0 : -1;
    }

    @Override
    int start(String id, int w, int h, int fps) {
        return started.add(id) ? 0 : -1;
    }

    @Override
    int stop(String id) {
        if (!started.remove(id)) {
            return -1;
        }
        ZmfVideo.onCaptureDidStop(id);
        return 0;
    }

    @Override
    int stopAll() {
        for (String id : new HashSet<String>(started)) {
            stop(id);
        }
        return 0;
    }
}

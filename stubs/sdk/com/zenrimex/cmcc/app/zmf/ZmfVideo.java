/*
 * Stand-in for the vendor media framework's video (com.zenrimex.cmcc.app.zmf), which can't be had
 * here (no native library). Captures and renders are recorded by id, not drawn; a render added
 * for a source reports that it started, on the main looper.
 */
package com.zenrimex.cmcc.app.zmf;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/** Video captures and renders of calls. */
public class ZmfVideo {
    private static final String TAG = "ZmfVideo";
    public static String CaptureFront = "Camera 1, Facing front, Orientation 270";
    public static String CaptureBack = "Camera 0, Facing back, Orientation 90";
    private static final List<Callback> callbacks = new CopyOnWriteArrayList<Callback>();
    private static final Set<String> captures = new HashSet<String>();
    private static final Map<SurfaceView, Set<String>> renders = new HashMap<SurfaceView, Set<String>>();
    private static int screenOrientation;

    public interface Callback {
        void captureRequestStart(String iInput, int iType, int iWidth, int iHeight);

        void captureRequestChange(String iInput, int iType, int iWidth, int iHeight);

        void captureRequestStop(String iInput);

        void captureDidStart(String iInput, int iType, int iWidth, int iHeight, int iDepth);

        void renderRequestAdd(String iType, int iSource);

        void renderDidReceive(SurfaceView iSurface, int iType, String iSourceId, int iWidth, int iHeight);

        void renderDidResize(SurfaceView iSurface, int iType, String iSourceId, int iWidth, int iHeight);

        void renderDidStart(SurfaceView iSurface, int iType, String iSourceId, int iParam0, int iParam1);

        void renderRequestRemove(SurfaceView iSurface, int iType, String iSourceId);

        void videoErrorOccurred(String iInfoMessage);
    }

    public static void initialize(Context context) {
        synchronized (ZmfVideo.class) {
            captures.clear();
            renders.clear();
        }
        callbacks.clear();
    }

    public static void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public static SurfaceView renderNew(Context context) {
        SurfaceView view = new SurfaceView(context);
        synchronized (ZmfVideo.class) {
            renders.put(view, new HashSet<String>());
        }
        return view;
    }

    public static int renderStart(SurfaceView view) {
        return renders.containsKey(view) ? 0 : 1;
    }

    public static int renderStop(SurfaceView view) {
        return renders.containsKey(view) ? 0 : 1;
    }

    public static synchronized int renderRemoveAll(SurfaceView view) {
        return renders.remove(view) == null ? 1 : 0;
    }

    public static int renderAdd(final SurfaceView view, final String sourceId, int mode, int index) {
        synchronized (ZmfVideo.class) {
            Set<String> sources = renders.get(view);
            if (sources == null || !sources.add(sourceId)) {
                return 1;
            }
        }
        Zmf._handler.post(new Runnable() {
            @Override
            public void run() {
                for (Callback callback : callbacks) {
                    callback.renderDidStart(view, 0, sourceId, 0, 0);
                }
            }
        });
        return 0;
    }

    /** Removes a source from one view, or from every view when the view is null. */
    public static synchronized int renderRemove(SurfaceView view, String sourceId) {
        boolean removed = false;
        for (Map.Entry<SurfaceView, Set<String>> entry : renders.entrySet()) {
            if (view == null || entry.getKey() == view) {
                removed |= entry.getValue().remove(sourceId);
            }
        }
        return removed ? 0 : 1;
    }

    public static int renderRotate(SurfaceView view, int degrees) {
        return renders.containsKey(view) ? 0 : 1;
    }

    public static synchronized int captureStart(String captureId, int width, int height, int fps) {
        return captures.add(captureId) ? 0 : 1;
    }

    public static synchronized int captureStop(String captureId) {
        return captures.remove(captureId) ? 0 : 1;
    }

    public static synchronized int captureStopAll() {
        captures.clear();
        return 0;
    }

    public static synchronized int captureSetScreenOrientation(int degrees) {
        screenOrientation = degrees;
        return 0;
    }

    static void logError(String message) {
        Log.e(TAG, message);
    }

    static synchronized void onCaptureDidStop(String captureId) {
        captures.remove(captureId);
    }

    static synchronized int captureGetCount() {
        return captures.size();
    }
}

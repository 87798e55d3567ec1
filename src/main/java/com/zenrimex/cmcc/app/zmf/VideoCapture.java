/*
 * Base for camera capture backends that tracks device rotation and describes the cameras that
 * Camera reports. create returns the native-driver backend when its init returns 0, the
 * camera-view backend on Honeycomb or later otherwise, and null on older systems. The constructor
 * turns on the orientation listener and watches the system auto-rotate setting, and teminate
 * undoes both. onOrientationChanged snaps the tilt to 90-degree steps to keep _screenAngle and
 * _orientAngle current, and enableRotation can freeze them. Cameras are keyed by a text id made of
 * index, facing and mounting angle, built the same way in every lookup, and getCamParam caches
 * each camera's preview sizes.
 */
package com.zenrimex.cmcc.app.zmf;

import android.content.Context;
import android.database.ContentObserver;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.OrientationEventListener;

import java.util.List;

import org.json.JSONObject;

abstract class VideoCapture extends OrientationEventListener {
    static final int MAX_CAMERA_NUM = 16;
    /**
     * Per-camera cache of preview triples, indexed by camera and filled on first use by
     * getCamParam.
     */
    int [][] _param = new int [MAX_CAMERA_NUM/2][];
    boolean _fixedDeviceAngle = false;      // is the rotation angle of camera and device the real rotation angle
    int     _orientAngle = 0;               // the rotation angle of camera and device
    int     _screenAngle = 0;               // the rotation angle of screen and device
    int     _screenOrient = 0;              // the rotation angle of screen orientation

    Context                 _appCxt;
    private ContentObserver _observer = null;
    /**
     * Copy of the system auto-rotate setting; while it is 0, onOrientationChanged leaves the
     * angles alone.
     */
    private int             _enableRotate = 1;

    static VideoCapture create(Context appCxt) {
        // On this model the four listed preview sizes are excluded through DeviceFilter before any
        // backend is built.
        if(Build.MODEL.equals("MI 3")) {
            DeviceFilter.avoidPreviewSize(176, 144);
            DeviceFilter.avoidPreviewSize(352, 288);
            DeviceFilter.avoidPreviewSize(704, 576);
            DeviceFilter.avoidPreviewSize(720, 576);
        }

        VideoCapture ret = null;
        // The native driver init gets the app's native library folder and the SDK level; only a
        // result of 0 selects CamDrv, and any other result falls through to the checks below.
        if (CamDrv.camdrvInit(appCxt.getApplicationInfo().nativeLibraryDir,
                Build.VERSION.SDK_INT) == 0) {
            ret = new CamDrv(appCxt);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ret = new CamView(appCxt);
        } else {
            ZmfVideo.logError("can't support capture on this version:" + Build.VERSION.SDK_INT);
        }

        return ret;
    }

    VideoCapture(Context appCxt) {
        super(appCxt);

        _appCxt = appCxt;
        // Each facing keeps only the last camera found, so with two back cameras CaptureBack names
        // the higher index; the string has the same form that getIndexById matches.
        for(int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.CameraInfo info = DeviceFilter.getCameraInfo(i);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                ZmfVideo.CaptureBack = "Camera " + i + ", Facing back, Orientation " + info.orientation;
            } else {
                ZmfVideo.CaptureFront = "Camera " + i + ", Facing front, Orientation " + info.orientation;
            }
        }

        enable();
        // The setting is read here so _enableRotate is correct before any change is seen; after
        // that, the observer re-reads it on Zmf._handler each time the setting changes.
        onAccelerometerRotationChange();
        _observer = new ContentObserver(Zmf._handler) {
            @Override
            public void onChange(boolean selfChange) {
                onAccelerometerRotationChange();

            }
        };
        Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
        _appCxt.getContentResolver().registerContentObserver(uri, false, _observer);
    }

    /**
     * Clearing _observer means a second call only disables the listener again and does not
     * unregister twice.
     */
    void teminate() {
        disable();
        if(_observer != null) {
            _appCxt.getContentResolver().unregisterContentObserver(_observer);
            _observer = null;
        }
    }

    /**
     * Disabling freezes the angle at the given device orientation relative to the screen:
     * devOrient 90 with _screenOrient 270 gives (90-270+360)%360 = 180. Enabling only unfreezes
     * it, and the angle moves again on the next sensor event.
     */
    void enableRotation(boolean enable, int devOrient) {
        _fixedDeviceAngle = !enable;
        if(!enable) {
            _orientAngle = (devOrient - _screenOrient + 360) % 360;
        }
    }

    void setScreenOrientation(int orient) {
        _screenOrient = orient;
    }

    private void onAccelerometerRotationChange() {
        try {
            _enableRotate = Settings.System.getInt(_appCxt.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            // If the setting does not exist, rotation tracking stays on.
            _enableRotate = 1;
            e.printStackTrace();
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // a device lying flat has no orientation, and the angles stay as they are
        if(_enableRotate != 0 && !_fixedDeviceAngle && orientation != ORIENTATION_UNKNOWN) {
            boolean change = false;
            // Reverses the sensor angle, so 90 becomes 270; a reading of 0 becomes 360, which the
            // snap below maps back to 0.
            orientation = (360 - orientation);
            // at screen angle 0 the range around 0 wraps, so it is left unchanged there
            if((_screenAngle != 0 || (orientation < 300 && orientation > 60))
                    && (orientation < _screenAngle - 60 || orientation > _screenAngle + 60)) {
                // The reading must be more than 60 degrees away from the current screen angle:
                // with _screenAngle 270, a reading of 200 changes it but 220 does not.
                change = true;
            }

            if(change) {
                // Snaps to a multiple of 90 by rounding odd 45-degree sectors up: 260 gives 5,
                // then 6, so 270; 200 gives 4, so 180; 350 gives 7, then 8, and 360%360 = 0.
                int quater = orientation / 45;
                quater = quater + quater % 2;
                _screenAngle = (quater) * 45 % 360;
                // The snapped angle is stored relative to the screen orientation set by
                // setScreenOrientation.
                _orientAngle = (_screenAngle - _screenOrient + 360) % 360;
            }
        }
    }

    int getCount() {
        return Camera.getNumberOfCameras();
    }

    /**
     * Returns the index whose built id equals uid exactly, or -1 when no id matches or reading
     * camera info throws.
     */
    int getIndexById(String uid) {
        try {
            for(int i = 0; i < Camera.getNumberOfCameras(); i++) {
                String id;
                Camera.CameraInfo info = DeviceFilter.getCameraInfo(i);
                if(info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    id = "Camera " + i + ", Facing back, Orientation " + info.orientation;
                } else {
                    id = "Camera " + i + ", Facing front, Orientation " + info.orientation;
                }

                if(id.equals(uid))
                    return i;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ZmfVideo.logError("open failed:" + uid);
            return -1;
        }

        return -1;
    }

    /**
     * Implemented by whichever backend create returns.
     */
    abstract int effect(String id, int type, JSONObject action, Object [] args);
    abstract int rotate(String id, int angle);
    abstract int start(String id, int w, int h, int fps);
    abstract int stop(String id);
    abstract int stopAll();

    /**
     * Writes the same id into name[0] and name[1], so name needs at least two slots; on failure
     * both become empty and the method returns -1.
     */
    int getName(int index, String [] name) {
        int ret = 0;
        try {
            String id;
            Camera.CameraInfo info = DeviceFilter.getCameraInfo(index);
            if(info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                id = "Camera " + index + ", Facing back, Orientation " + info.orientation;
            } else {
                id = "Camera " + index + ", Facing front, Orientation " + info.orientation;
            }

            name[0] = id;
            name[1] = id;
        } catch (Exception e) {
            e.printStackTrace();
            ZmfVideo.logError("open failed:" + index);
            name[0] = "";
            name[1] = "";

            ret = -1;
        }

        return ret;
    }

    /**
     * Returns the first index whose name equals the given one, or -1; the loop bound comes from
     * ZmfVideo.captureGetCount.
     */
    int getIndex(String name) {
        int index = -1;
        int count = ZmfVideo.captureGetCount();
        String [] name2 = new String[2];
        for(int i = 0; i < count; i++) {
            getName(i, name2);

            if(name2[0].equals(name)) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Fills param with a kind code (1 for front, 2 for back) and two angles, then returns 0, or
     * returns -1 for an unknown id or failed camera info. Front mounted at 270 with _screenOrient
     * 90 gives (270+360+90)%360 = 0 and param[2] = 0; back mounted at 90 with _screenOrient 0
     * gives 90 for both.
     */
    int getOrient(String id, int [] param) {
        int index = getIndexById(id);
        if(index < 0)
            return -1;

        int ret = -1;

        try {
            Camera.CameraInfo info = DeviceFilter.getCameraInfo(index);

            if(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // mirror flip image
                param[0] = 1;
                param[1] = (info.orientation + 360 + _screenOrient) % 360;
                param[2] = (360 - param[1]) % 360;
            } else {
                param[0] = 2;
                param[1] = (info.orientation + 360 - _screenOrient) % 360;
                param[2] = param[1];
            }

            ret = 0;
        } catch (Exception e) {
            e.printStackTrace();
            ZmfVideo.logError("open failed:" + id);

            ret = -1;
        }

        return ret;
    }

    /**
     * Callers receive the cached array itself. An unknown id or a failed open returns null and
     * caches nothing, so the next call tries again.
     */
    int [] getCamParam(String id) {
        int [] ret = null;

        int index = getIndexById(id);
        if(index < 0) {
            ZmfVideo.logError("no capture:" + id);
            return null;
        }

        ret = _param[index];
        if(ret == null) {
            Camera vc = null;
            try {
                vc = Camera.open(index);
            } catch (Exception e) {
                e.printStackTrace();
                ZmfVideo.logError("open failed:" + id);
                return null;
            }
            Camera.Parameters params = vc.getParameters();
            // The camera is opened only long enough to read its parameters and is released at
            // once.
            vc.release();

            // Get fps
            List<Integer> fpsRanges = params.getSupportedPreviewFrameRates();
            List<Camera.Size> camSizes = params.getSupportedPreviewSizes();

            // Every size is paired with the highest supported rate, and starting at 1 means a null
            // or empty rate list yields 1. Rates [15, 30] with sizes 640x480 and 320x240 give
            // {640,480,30,320,240,30}.
            int fps = 1;
            if(fpsRanges != null) {
                for(int fps1 : fpsRanges) {
                    if(fps1 > fps) {
                        fps = fps1;
                    }
                }
            }

            int i = 0;
            if(camSizes != null) {
                ret = new int[camSizes.size() * 3];
                _param[index] = ret;
                for(Camera.Size camSize : camSizes) {
                    ret[i++] = camSize.width;
                    ret[i++] = camSize.height;
                    ret[i++] = fps;
                }
            } else {
                // Without a size list, a single 352x288 entry at rate 1 is cached.
                ret = new int[3];
                _param[index] = ret;
                ret[0] = 352;
                ret[1] = 288;
                ret[2] = 1;
            }
        }

        return ret;
    }
}

package com.zenrimex.rcs.sdk.call;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;

import com.zenrimex.cmcc.app.lemon.MtcCall;
import com.zenrimex.cmcc.app.lemon.MtcMedia;
import com.zenrimex.cmcc.app.lemon.MtcNumber;
import com.zenrimex.cmcc.app.lemon.ST_MTC_RECT;
import com.zenrimex.cmcc.app.zmf.ZmfVideo;
import com.zenrimex.rcs.sdk.common.Debug;
import com.zenrimex.rcs.sdk.common.RcsDefines;

/**
 * Video call service provider.
 */
public class RcsVideoCallProvider {
    /**
     * VideoCallCallback.
     */
    public interface VideoCallCallback {
    }

    private static final String TAG = "RcsVideoCallProvider";
    private Context mContext;

    private int mCameraType = RcsCallDefines.VIDEO_CAMERA_FRONT;
    /**
     * The id starts at -1, so the -1 guards below hold until setSessId is called.
     */
    private int mSessId = RcsDefines.INVALIDID;

    /**
     * Initializes.
     * 
     * @param context the context.
     */
    public RcsVideoCallProvider(Context context) {
        mContext = context;
    }

    /**
     * Sets the default camera type.
     * 
     * @param type the default camera type.
     */
    public void setCameraType(int type) {
        // While the id is -1 nothing happens, including no change to mCameraType.
        if (mSessId != RcsDefines.INVALIDID) {
            mCameraType = type;
            MtcNumber captureWidth = new MtcNumber();
            MtcNumber captureHeight = new MtcNumber();
            MtcNumber captureFps = new MtcNumber();
            MtcMedia.Mtc_MdmGetCaptureParms(captureWidth, captureHeight, captureFps);
            // Type 0 ends up capturing from the front camera and type 1 from the back one, with the
            // media engine's capture parameters.
            switch (type) {
                case RcsCallDefines.VIDEO_CAMERA_FRONT:
                    // 后面,切换到前面
                    ZmfVideo.captureStop(ZmfVideo.CaptureBack);
                    ZmfVideo.captureStart(ZmfVideo.CaptureFront, captureWidth.getValue(), captureHeight.getValue(), captureFps.getValue());
                    break;
                case RcsCallDefines.VIDEO_CAMERA_BACK:
                    // 前面,切换到后面
                    ZmfVideo.captureStop(ZmfVideo.CaptureFront);
                    ZmfVideo.captureStart(ZmfVideo.CaptureBack, captureWidth.getValue(), captureHeight.getValue(), captureFps.getValue());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sets the switch camera type.
     * 
     * @param surfaceView the surface view.
     */
    public void switchCamera(SurfaceView surfaceView) {
        // All renders on the view and all capture are stopped before the toggle, so setCameraType
        // restarts capture from scratch.
        ZmfVideo.renderRemoveAll(surfaceView);
        ZmfVideo.captureStopAll();
        // Only 0 and 1 toggle. Any other type keeps its value but the preview is still re-added
        // below.
        switch (mCameraType) {
            case RcsCallDefines.VIDEO_CAMERA_FRONT:
                setCameraType(RcsCallDefines.VIDEO_CAMERA_BACK);
                break;
            case RcsCallDefines.VIDEO_CAMERA_BACK:
                setCameraType(RcsCallDefines.VIDEO_CAMERA_FRONT);
                break;
            default:
                break;
        }
        // When the id is -1 neither the toggle nor this call adds a render back, so the preview
        // stays empty.
        setPreviewSurfaceView(surfaceView);
    }

    /**
     * Gets the default camera type.
     * 
     * @return the default camera type.
     */
    public int getCameraType() {
        return mCameraType;
    }

    /**
     * Sets the preview surface view.
     * 
     * @param surfaceView the surface view.
     */
    public void setPreviewSurfaceView(SurfaceView surfaceView) {
        // Any type other than 0 is treated as the back camera.
        boolean isBackCamera = mCameraType != RcsCallDefines.VIDEO_CAMERA_FRONT;
        // A null view detaches the camera and stops all capture even when no session id is set.
        if (surfaceView == null) {
            MtcCall.Mtc_SessCameraDetach(mSessId);
            if (isBackCamera) {
                ZmfVideo.renderRemove(null, ZmfVideo.CaptureBack);
            } else {
                ZmfVideo.renderRemove(null, ZmfVideo.CaptureFront);
            }
            ZmfVideo.captureStopAll();
        } else {
            Debug.log(TAG, "setPreviewSurfaceView mSessId=" + mSessId);
            if (mSessId != RcsDefines.INVALIDID) {
                if (isBackCamera) {
                    ZmfVideo.renderAdd(surfaceView,
                            ZmfVideo.CaptureBack, 0, 0);
                    MtcCall.Mtc_SessCameraAttach(mSessId, ZmfVideo.CaptureBack);
                } else {
                    ZmfVideo.renderAdd(surfaceView,
                            ZmfVideo.CaptureFront, 0, 0);
                    MtcCall.Mtc_SessCameraAttach(mSessId, ZmfVideo.CaptureFront);
                }
            }
        }
    }

    /**
     * Removes the preview surface view.
     * 
     * @param surfaceView the surface view.
     */
    public void removePreviewSurfaceView(SurfaceView surfaceView) {
        MtcCall.Mtc_SessCameraDetach(mSessId);
        ZmfVideo.renderRemoveAll(surfaceView);
        ZmfVideo.renderStop(surfaceView);
        ZmfVideo.captureStopAll();
    }

    /**
     * Sets the remote surface view.
     * 
     * @param surfaceView the surface view.
     */
    public void setDisplaySurfaceView(SurfaceView surfaceView) {

        if (surfaceView == null) {
            Debug.log(TAG, "removeRemoteRender");
            // Remote video is rendered under the session's name rather than a capture source.
            ZmfVideo.renderRemove(null, MtcCall.Mtc_SessGetName(mSessId));
        } else {
            Debug.log(TAG, "setDisplaySurfaceView mSessId=" + mSessId);
            if (mSessId != RcsDefines.INVALIDID) {
                boolean isBackCamera = mCameraType != RcsCallDefines.VIDEO_CAMERA_FRONT;
                if (isBackCamera) {
                    // The camera is attached before the video starts and before the remote render
                    // is added.
                    MtcCall.Mtc_SessCameraAttach(mSessId, ZmfVideo.CaptureBack);
                } else {
                    MtcCall.Mtc_SessCameraAttach(mSessId, ZmfVideo.CaptureFront);
                }
                MtcCall.Mtc_SessVideoStart(mSessId);
                ZmfVideo.renderAdd(surfaceView, MtcCall.Mtc_SessGetName(mSessId), 0, -1);
            }
        }
    }

    /**
     * Removes the remote surface view.
     * 
     * @param surfaceView the surface view.
     */
    public void removeDisplaySurfaceView(SurfaceView surfaceView) {
        ZmfVideo.renderRemoveAll(surfaceView);
        ZmfVideo.renderStop(surfaceView);
        ZmfVideo.captureStopAll();
    }

    /**
     * Sets device's rotation
     * 
     * @param rotation device's rotation
     */
    public void setDeviceOrientation(int rotation) {
        Debug.log(TAG, "setDeviceOrientation, rotation: " + rotation);
        // Surface rotation constants are converted to degrees; unknown values leave the capture
        // orientation unchanged.
        switch (rotation) {
            case Surface.ROTATION_0:
                ZmfVideo.captureSetScreenOrientation(0);
                break;
            case Surface.ROTATION_90:
                ZmfVideo.captureSetScreenOrientation(90);
                break;
            case Surface.ROTATION_180:
                ZmfVideo.captureSetScreenOrientation(180);
                break;
            case Surface.ROTATION_270:
                ZmfVideo.captureSetScreenOrientation(270);
                break;
            default: // nothing
                break;
        }
    }

    /**
     * Shrink the preview surface view to the visible window rect.
     * 
     * @param previewSurfaceView the preview surface view.
     * @param wholeSurfaceView the visible window rect.
     */
    public void shrinkPreviewSurfaceView(SurfaceView previewSurfaceView,
            View wholeSurfaceView) {
        if (previewSurfaceView != null) {
            MtcNumber videoRemoteWidth = new MtcNumber();
            MtcNumber videoRemoteHeight = new MtcNumber();

            MtcCall.Mtc_SessGetVideoLocalSize(mSessId, videoRemoteHeight,
                    videoRemoteWidth);
            // The preview is resized only when its size differs from the reported local video
            // size. wholeSurfaceView must then be non-null.
            if (previewSurfaceView.getWidth() != videoRemoteWidth.getValue()
                    || previewSurfaceView.getHeight() != videoRemoteHeight.getValue()) {
                int screenWidth = wholeSurfaceView.getWidth();
                int screenHeight = wholeSurfaceView.getHeight();
                ST_MTC_RECT size = RcsVideoUtils.calcLocalRect(
                        videoRemoteWidth.getValue(),
                        videoRemoteHeight.getValue(), screenWidth, screenHeight);
                RcsVideoUtils.setViewRect(previewSurfaceView, size);
                // A new touch listener replaces any earlier one each time the rect is recomputed.
                previewSurfaceView.setOnTouchListener(new RcsVideoUtils.OnTouchMoveListener());
            }

        }
    }

    /**
     * Rotates the surface view.
     * 
     * @param surfaceView the surface view
     * @param rotate the rotate type.
     */
    public void rotateSurfaceView(SurfaceView surfaceView, int rotate) {
        // rotate counts quarter turns, for example 1 gives 90 degrees and 3 gives 270.
        ZmfVideo.renderRotate(surfaceView, rotate * 90);
    }

    /**
     * Sets the zoom.
     * 
     * @param value the zoom value
     */
    public void setZoom(float value) {
    }

    /**
     * Sets the called datausage.
     */
    public void requestCallDataUsage() {
    }

    /**
     * Sets the pause image.
     * 
     * @param img the pause image.
     */
    public void setPauseImage(Uri img) {
    }

    /**
     * Sets the session id.
     * 
     * @param sessId the session id.
     */
    public void setSessId(int sessId) {
        mSessId = sessId;
    }

}

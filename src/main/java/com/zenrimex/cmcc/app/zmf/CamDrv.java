/*
 * Drives video capture through native camdrv calls, keeping a fixed table of 16 device slots
 * indexed by the id getIndexById derives from a capture id. start opens a native handle for a slot
 * with mirror and orientation taken from getOrient, and stop or stopAll closes it and reports the
 * stop to ZmfVideo. A nonzero handle marks a slot as started. Rotation angles are stored per slot,
 * so an angle set before start is applied when the capture opens, and orientation changes are
 * forwarded to the native side.
 */
package com.zenrimex.cmcc.app.zmf;

import android.content.Context;

import org.json.JSONObject;

/** Video capture backed by the native camdrv library. */
class CamDrv extends VideoCapture {

  static native int camdrvInit(String camPath, int devFd);
  static native int camdrvTerm();

  static native int camdrvRotateAngle(int devId, int angle);

  static native int camdrvOrientAngle(int angle);

  private static native long camdrvOpen(String on, int devId,
      int mirror, int orient, int width, int height, int rate);
  private static native int camdrvStop(long h);


  /**
   * One capture slot. _handle is 0 while no capture is open, and _rotateAngle persists across
   * starts.
   */
  class Device {
    String _captureId;
    long _handle;
    int _rotateAngle;
  }

  private Device [] _devices;


  CamDrv(Context context) {
    super(context);
    _devices = new Device[16];
    for (int i = 0; i < _devices.length; ++i) {
      _devices[i] = new Device();
    }
  }

  @Override
  int start(String captureId, int width, int height, int rate) {
    int devId = getIndexById(captureId);
    // Fails for an index outside the 16 slots or for a slot that already holds a handle.
    if (devId < 0 || devId >= _devices.length ||
        _devices[devId]._handle != 0) {
      ZmfVideo.logError("video capture alread start!");
      return -1;            // invalid devid or device is alread start.
    }

    int [] orient = new int[3];

    getOrient(captureId, orient);

    // When orient[0] equals 1, mirroring is requested with 1; any other value passes -1. orient[1]
    // is passed as the orientation.
    _devices[devId]._handle =
        camdrvOpen(captureId, devId, orient[0] == 1 ? 1 : -1, orient[1],
          width, height, rate);

    // A zero handle means the native open failed, and the slot stays free.
    if (_devices[devId]._handle == 0) {
      return -1;
    }

    _devices[devId]._captureId = captureId;

    // Apply the rotate angle set before the capture started.
    camdrvRotateAngle(devId, _devices[devId]._rotateAngle);

    return 0;
  }

  @Override
  int stop(String captureId) {
    int rc;

    int devId = getIndexById(captureId);
    if (devId < 0 || devId >= _devices.length ||
        _devices[devId]._handle == 0) {
      ZmfVideo.logError("video capture alread stop!");
      return -1;            // invalid devid.
    }

    // The handle and id are cleared whatever camdrvStop returns, and that result is passed back.
    rc = camdrvStop(_devices[devId]._handle);

    _devices[devId]._handle = 0;
    _devices[devId]._captureId = null;

    ZmfVideo.onCaptureDidStop(captureId);
    return rc;
  }

  @Override
  int stopAll() {
    for (int i = 0; i < _devices.length; ++i) {
      // Native stop results are ignored here; every open slot is cleared and reported as stopped.
      if (_devices[i]._handle != 0) {
        camdrvStop(_devices[i]._handle);

        _devices[i]._handle = 0;
    
        ZmfVideo.onCaptureDidStop(_devices[i]._captureId);
        _devices[i]._captureId = null;
      }
    }

    return 0;
  }

  @Override
  int rotate(String captureId, int angle) {
    int devId = getIndexById(captureId);
    // An unknown id is ignored with success. A known slot records the angle and applies it now
    // only if the capture is open.
    if (devId < 0 || devId >= _devices.length) {
      return 0;
    }

    _devices[devId]._rotateAngle = angle;

    if (_devices[devId]._handle != 0) {
      camdrvRotateAngle(devId, angle);
    }

    return 0;
  }

  @Override
  int effect(String captureId, int index, JSONObject jsonPara,
      Object [] argsOut) {
    return -1;                  // not support
  }

  @Override
  public void onOrientationChanged(int o) {
    super.onOrientationChanged(o);

    // _orientAngle is the value the superclass holds after handling o.
    camdrvOrientAngle(_orientAngle);
  }
}

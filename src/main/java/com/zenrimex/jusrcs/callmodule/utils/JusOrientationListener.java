/*
 * Watches device rotation and reports quarter-turn changes to a weakly held callback, but only
 * while the system auto-rotate setting is on. enable(int) seeds the current orientation, reads the
 * setting, registers a settings observer whose callback re-reads it, and then starts the sensor;
 * disable stops the sensor and unregisters the observer. Each sensor reading is bucketed into 0 to
 * 3. A change is posted to a shared static handler with a one second delay and replaces any
 * pending change, so only the newest change in that window reaches the callback.
 */
package com.zenrimex.jusrcs.callmodule.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

/**
 * 方向
 * <p>
 * @see OrientationEventListener
 */
public class JusOrientationListener extends OrientationEventListener implements JusSettingsSystemObserver.Callback {

    public interface Callback {
        void mtcOrientationChanged(int degree, int previousDegree);
    }

    public int mOrientation;

    private static final int ORIENTATION_CHANGED = 1;
    /**
     * Held weakly so this listener does not keep the callback's owner alive. A pending message
     * still holds the callback strongly until it is delivered.
     */
    private WeakReference<Callback> mCallback;
    private final JusSettingsSystemObserver mAccelerometerRotationObserver;
    private final Context mContext;
    private int mAccelerometerRotation;

    public JusOrientationListener(Context context, Handler handler) {
        super(context);
        mContext = context;
        mAccelerometerRotationObserver = new JusSettingsSystemObserver(handler);
        mAccelerometerRotationObserver.setCallback(this);
    }

    public void setCallback(Callback callback) {
        mCallback = callback == null ? null : new WeakReference<>(callback);
    }

    public Callback getCallback() {
        return mCallback == null ? null : mCallback.get();
    }

    /**
     * @param orientation 初始的方向
     */
    public void enable(int orientation) {
        mOrientation = orientation;
        ContentResolver contentResolver = mContext.getContentResolver();
        try {
            mAccelerometerRotation = Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            // A missing setting counts as on (1), so readings are still reported.
            mAccelerometerRotation = 1;
            e.printStackTrace();
        }
        mAccelerometerRotationObserver.register(contentResolver, Settings.System.ACCELEROMETER_ROTATION);
        enable();
    }

    @Override
    public void disable() {
        super.disable();
        mAccelerometerRotationObserver.unregister(mContext.getContentResolver());
    }

    @Override
    public void onOrientationChanged(int degree) {
        // With auto-rotate off (0), every reading is dropped and the stored orientation stays as
        // it was.
        if (mAccelerometerRotation == 0) {
            return;
        }
        Callback callback = getCallback();
        if (callback == null) {
            return;
        }

        final int oldO = mOrientation;

        // The buckets are: 45..134 gives 3, 135..224 gives 2, 225..314 gives 1, and anything else
        // gives 0. That includes 0..44, 315..359 and the -1 the sensor reports when the device
        // lies flat. For example, 100 gives 3 and 330 gives 0.
        if (degree >= 45 && degree < 315) {
            if (degree >= 45 && degree < 135) {
                mOrientation = 3;
            } else if (degree >= 135 && degree < 225) {
                mOrientation = 2;
            } else if (degree >= 225 && degree < 315) {
                mOrientation = 1;
            }
        } else {
            mOrientation = 0;
        }

        if (mOrientation != oldO) {
            // Dropping the pending change means a burst of turns within one second delivers a
            // single message with the newest orientation. Its arg2 is the orientation just before
            // this reading, not the one before the burst.
            if (sHandler.hasMessages(ORIENTATION_CHANGED, callback)) {
                sHandler.removeMessages(ORIENTATION_CHANGED);
            }
           Message msg = Message.obtain(sHandler);
            msg.what = ORIENTATION_CHANGED;
            msg.obj = callback;
            msg.arg1 = mOrientation;
            msg.arg2 = oldO;
            sHandler.sendMessageDelayed(msg , 1000);
        }
    }

    /**
     * This static handler is bound to the looper of the thread that first loads the class. It
     * casts msg.obj back to the callback and passes the new orientation, then the previous one.
     */
    private static Handler sHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ORIENTATION_CHANGED: {
                    int o = msg.arg1;
                    int oldO = msg.arg2;
                    JusOrientationListener.Callback callback = (JusOrientationListener.Callback) msg.obj;
                    callback.mtcOrientationChanged(o, oldO);
                    break;
                }

                default:
                    break;
            }
        }
    };

    @Override
    public void mtcSettingsSystemChanged(JusSettingsSystemObserver observer) {
        try {
            mAccelerometerRotation = Settings.System.getInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            mAccelerometerRotation = 1;
            e.printStackTrace();
        }
    }
}

/*
 * Listens to the device orientation sensor and reports screen rotation as one of four quarter-turn
 * values (0, 1, 2, 3) to a weakly held Callback. Readings are ignored while the system auto-rotate
 * setting is 0; a settings observer, registered in enable(int) and unregistered in disable(),
 * keeps that flag current. Each change of quarter posts a message to a shared static handler,
 * delayed by one second. A newer change for the same callback replaces any message still pending,
 * so only the last change within a second is delivered.
 */
package com.dalrerio.kinsfolk.util.zenrimex;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.zenrimex.jusrcs.callmodule.utils.JusSettingsSystemObserver;

import java.lang.ref.WeakReference;

/**
 * 监听加速器 提供横竖屏判断
 * <p>
 * 横竖屏变化时回调 Callback.mtcOrientationChanged(newOrientation, oldOrientation)，取值为 0、1、2、3
 */
public class JusOrientationListener extends OrientationEventListener implements
        JusSettingsSystemObserver.Callback {
    final private Context mContext;
    /**
     * Held weakly so this listener does not keep the receiver alive; once it has been collected,
     * readings are dropped.
     */
    private WeakReference<Callback> mCallback;
    /**
     * Built with the constructor's Handler and calls mtcSettingsSystemChanged on this instance
     * when the auto-rotate setting changes.
     */
    private final JusSettingsSystemObserver mAccelerometerRotationObserver;
    /**
     * Last reported quarter, 0 to 3; seeded by enable(int) and compared against each new reading.
     */
    public int mOrientation;
    /**
     * Cached auto-rotate setting; 0 suppresses all readings, and a missing setting is stored as 1.
     */
    private int mAccelerometerRotation;
    /**
     * Static and shared by every instance; messages carry their callback in obj, so removal can
     * target one callback without affecting others.
     */
    private static Handler sHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == ORIENTATION_CHANGED) {
                int orientation = msg.arg1;
                int previousOrientation = msg.arg2;
                Callback callback = (Callback) msg.obj;
                callback.mtcOrientationChanged(orientation, previousOrientation);
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // here.
            return false;
        }
    });

    private static final int ORIENTATION_CHANGED = 1;

    public JusOrientationListener(Context context, Handler handler) {
        super(context);
        mContext = context;
        mAccelerometerRotationObserver = new JusSettingsSystemObserver(handler);
        mAccelerometerRotationObserver.setCallback(this);
    }

    public void setCallback(Callback callback) {
        mCallback = callback == null ? null : new WeakReference<Callback>(
                callback);
    }

    public Callback getCallback() {
        return mCallback == null ? null : mCallback.get();
    }

    /**
     * 开启Orientation监听和自动旋转配置项监听
     *
     * @param orientation : 当前横竖屏
     */
    public void enable(int orientation) {
        mOrientation = orientation;
        ContentResolver resolver = mContext.getContentResolver();
        try {
            mAccelerometerRotation = Settings.System.getInt(resolver,
                    Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            // When the setting cannot be read, auto-rotate is treated as on so readings still
            // pass.
            mAccelerometerRotation = 1;
            e.printStackTrace();
        }
        mAccelerometerRotationObserver.register(resolver,
                Settings.System.ACCELEROMETER_ROTATION);
        enable();
    }

    /**
     * 关闭listener和自动旋转配置项监听
     */
    public void disable() {
        super.disable();
        mAccelerometerRotationObserver
                .unregister(mContext.getContentResolver());
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (mAccelerometerRotation == 0) {
            return;
        }
        Callback callBack = getCallback();
        if (callBack == null) {
            return;
        }
        // Quarters, with degrees as the sensor reports them: 45 to 134 gives 3, 135 to 224 gives
        // 2, 225 to 314 gives 1, and anything else (315 to 359, 0 to 44, or ORIENTATION_UNKNOWN,
        // -1) gives 0. For example, 100 gives 3.
        int previousOrientation = mOrientation;
        if (orientation >= 45 && orientation < 315) {
            if (orientation >= 45 && orientation < 135) {
                mOrientation = 3;
            } else if (orientation >= 135 && orientation < 225) {
                mOrientation = 2;
            } else if (orientation >= 225 && orientation < 315) {
                mOrientation = 1;
            }
        } else {
            mOrientation = 0;
        }
        if (mOrientation != previousOrientation) {
            // Debounce: a change from 0 to 3 followed within a second by 3 to 2 cancels the first
            // message, and only (2, 3) is delivered.
            if (sHandler.hasMessages(ORIENTATION_CHANGED, callBack)) {
                sHandler.removeMessages(ORIENTATION_CHANGED, callBack);
            }
            Message msg = Message.obtain(sHandler);
            msg.what = ORIENTATION_CHANGED;
            msg.obj = callBack;
            msg.arg1 = mOrientation;
            msg.arg2 = previousOrientation;
            // The message holds a strong reference to the callback until it is handled or removed.
            sHandler.sendMessageDelayed(msg, 1000);

        }
    }

    @Override
    public void mtcSettingsSystemChanged(JusSettingsSystemObserver observer) {
        try {
            mAccelerometerRotation = Settings.System.getInt(
                    mContext.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            mAccelerometerRotation = 1;
            e.printStackTrace();
        }
    }

    public interface Callback {
        void mtcOrientationChanged(int newOrientation, int oldOrientiation);
    }
}

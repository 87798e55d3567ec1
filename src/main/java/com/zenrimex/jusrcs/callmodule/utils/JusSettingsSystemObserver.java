/*
 * Subscribes to one Settings.System entry's Uri through register, and forwards every change
 * notification to the callback. onChange runs on the Handler given to the constructor. The
 * observer passes itself to the callback, so one callback can tell several observers apart.
 * unregister must be called with a resolver before the observer is dropped.
 */
package com.zenrimex.jusrcs.callmodule.utils;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

/**
 * Watches one Settings.System value and tells its callback when it changes.
 */
public class JusSettingsSystemObserver extends ContentObserver {
    private Callback mCallback;

    public interface Callback {
        void mtcSettingsSystemChanged(JusSettingsSystemObserver observer);
    }

    public JusSettingsSystemObserver(Handler handler) {
        super(handler);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void register(ContentResolver resolver, String settingName) {
        // false: only this exact setting's Uri notifies, not Uris below it.
        resolver.registerContentObserver(Settings.System.getUriFor(settingName), false, this);
    }

    public void unregister(ContentResolver resolver) {
        resolver.unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        // With no callback set, a change is dropped.
        if (mCallback != null) {
            mCallback.mtcSettingsSystemChanged(this);
        }
    }
}

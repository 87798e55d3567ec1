/*
 * Stand-in for the Umeng push SDK's PushAgent (com.umeng.message), which is not served. It keeps
 * the push state the app gives it: enabling registers the device (the callback gets a device token
 * on the main looper), aliases are added to and removed from the registered device, and disabling
 * ends the registration. A message pushed to the device (deliver, the push service's side) reaches
 * the app's message handler on the main looper.
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/** The device's link to the push service. */
public class PushAgent {
    private static PushAgent instance;
    private final Context appContext;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<String> aliases = new HashSet<String>();
    private boolean enabled;
    private String deviceToken;
    private UmengMessageHandler messageHandler;

    private PushAgent(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new PushAgent(appContext);
        }
        return instance;
    }

    /**
     * Empty here; the real PushAgent reports the app's start for its statistics.
     */
    public void onAppStart() {
    }

    /** Turns push on; once registered, the callback gets the device token. */
    public void enable(final IUmengRegisterCallback callback) {
        enabled = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                synchronized (PushAgent.this) {
                    if (deviceToken == null) {
                        // Made locally at random here, where the real push service issues the
                        // device token on registration.
                        deviceToken = UUID.randomUUID().toString().replace("-", "");
                    }
                }
                if (callback != null) {
                    callback.onRegistered(deviceToken);
                }
            }
        });
    }

    public synchronized void disable() {
        enabled = false;
        deviceToken = null;
        aliases.clear();
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    public synchronized boolean isRegistered() {
        return deviceToken != null;
    }

    /** Adds an alias to the registered device; false when the device is not registered. */
    public synchronized boolean addAlias(String alias, String type) throws Exception {
        if (!enabled || deviceToken == null) {
            return false;
        }
        return aliases.add(type + ":" + alias);
    }

    public synchronized boolean removeAlias(String alias, String type) throws Exception {
        return aliases.remove(type + ":" + alias);
    }

    /** Whether the device now carries the alias. */
    public synchronized boolean hasAlias(String alias, String type) {
        return aliases.contains(type + ":" + alias);
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    /** The push service's side: a message pushed to this device while push is on. */
    public void deliver(final UMessage message) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (isEnabled() && messageHandler != null) {
                    messageHandler.dealWithCustomMessage(appContext, message);
                }
            }
        });
    }
}

/*
 * Stand-in for the vendor call engine's callback binding (com.zenrimex.cmcc.app.lemon.callback),
 * which can't be had here: see MtcEngine, which posts these callbacks on the main looper.
 */
package com.zenrimex.cmcc.app.lemon.callback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners of client (sign-in) events: several, each hears every event. */
public class MtcCliCb {
    private static final List<Callback> callbacks = new CopyOnWriteArrayList<Callback>();

    public interface Callback {
        void mtcCliCbRegOk();

        void mtcCliCbRegFailed(int dwStatCode);

        void mtcCliCbAuthInd(int iAuthType, int iCookie, String pcNonce);

        void mtcCliCbServLoginOk();

        void mtcCliCbLclLoginOk();

        void mtcCliCbLoginFailed(int dwStatCode);

        void mtcCliCbRefreshOk(boolean bActive, boolean bChanged);

        void mtcCliCbRefreshFailed(boolean bActive, int dwStatCode);

        void mtcCliCbLclLogout();

        void mtcCliCbServLogout(boolean bActive, int dwStatCode, int dwExpires);

        void mtcCliCbRegStatChanged(int iRegStat, int dwStatCode);
    }

    public static void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    /** Drops every listener, with the engine's state. */
    public static void clear() {
        callbacks.clear();
    }

    public static void regStatChanged(int regStat, int statCode) {
        for (Callback callback : callbacks) {
            callback.mtcCliCbRegStatChanged(regStat, statCode);
        }
    }

    public static void servLoginOk() {
        for (Callback callback : callbacks) {
            callback.mtcCliCbServLoginOk();
        }
    }

    public static void loginFailed(int statCode) {
        for (Callback callback : callbacks) {
            callback.mtcCliCbLoginFailed(statCode);
        }
    }

    public static void refreshOk(boolean active, boolean changed) {
        for (Callback callback : callbacks) {
            callback.mtcCliCbRefreshOk(active, changed);
        }
    }

    public static void lclLogout() {
        for (Callback callback : callbacks) {
            callback.mtcCliCbLclLogout();
        }
    }
}

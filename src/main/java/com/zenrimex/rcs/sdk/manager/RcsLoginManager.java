/*
 * Drives login and logout of the Mtc client and remembers the last logged-in user across restarts
 * in the default SharedPreferences. init must run first: it stores the context that setLoginedUser
 * needs, registers the Mtc client callbacks and restores the saved user only when a matching
 * profile still exists. Successful server or local logins save the current profile user, and
 * logouts may clear it. Registration state changes and refreshes that report a change are passed
 * on to registered RcsLoginListener objects. autoLogin uses the saved user to reopen and log in
 * when the network is up.
 */
package com.zenrimex.rcs.sdk.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zenrimex.cmcc.app.lemon.MtcCli;
import com.zenrimex.cmcc.app.lemon.MtcCliConstants;
import com.zenrimex.cmcc.app.lemon.MtcCliDb;
import com.zenrimex.cmcc.app.lemon.MtcCommonConstants;
import com.zenrimex.cmcc.app.lemon.MtcProf;
import com.zenrimex.cmcc.app.lemon.callback.MtcCliCb;
import com.zenrimex.rcs.sdk.common.Debug;
import com.zenrimex.rcs.sdk.common.NetworkHelper;
import com.zenrimex.rcs.sdk.listener.RcsLoginListener;

import java.util.HashSet;
import java.util.Set;

public class RcsLoginManager implements MtcCliConstants, MtcCommonConstants {
    private static final String TAG = RcsLoginManager.class.getSimpleName();

    /**
     * Preference key under which the logged-in user name survives restarts.
     */
    private static final String LOGINED_USER = "com.zenrimex.voip.sdk.auto_login_user";

    private static String sLoginedUser;
    private static Context sContext;

    /**
     * A HashSet, so a listener added twice is kept once and notified once.
     */
    private static Set<RcsLoginListener> rcsLoginListeners = new HashSet<RcsLoginListener>();

    public static void addRegisterListener(RcsLoginListener listener) {
        if (!rcsLoginListeners.contains(listener)) {
            rcsLoginListeners.add(listener);
        }
    }

    public static void removeRegisterListener(RcsLoginListener listener) {
        if (rcsLoginListeners.contains(listener)) {
            rcsLoginListeners.remove(listener);
        }
    }

    public static void init(Context context) {
        sContext = context;
        initCallbacks();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String loginedUser = sp.getString(LOGINED_USER, null);
        // A saved name whose profile no longer exists is not restored, so autoLogin has no user to
        // reopen.
        if (loginedUser != null && MtcProf.Mtc_ProfExistUser(loginedUser)) {
            sLoginedUser = loginedUser;
        }
    }

    private static void initCallbacks() {
        // Only login success, refresh, logout and registration-state events act; the registration,
        // auth and failure callbacks are empty or only log.
        MtcCliCb.registerCallback(new MtcCliCb.Callback() {
            @Override
            public void mtcCliCbRegOk() {
            }

            @Override
            public void mtcCliCbRegFailed(int dwStatCode) {
            }

            @Override
            public void mtcCliCbAuthInd(int iAuthType, int iCookie, String pcRand) {
            }

            @Override
            public void mtcCliCbServLoginOk() {
                Debug.log(TAG, "mtcCliCbServLoginOk");
                loginOk();
            }

            @Override
            public void mtcCliCbLclLoginOk() {
                Debug.log(TAG, "mtcCliCbLclLoginOk");
                loginOk();
            }

            @Override
            public void mtcCliCbLoginFailed(int dwStatCode) {
                Debug.log(TAG, "mtcCliCbLoginFailed code " + dwStatCode);
            }

            @Override
            public void mtcCliCbRefreshOk(boolean bActive, boolean bChanged) {
                Debug.log(TAG, "mtcCliCbRefreshOk" + " active " + bActive + " changed " + bChanged);
                refreshOk(bActive, bChanged);
            }

            @Override
            public void mtcCliCbRefreshFailed(boolean bActive, int dwStatCode) {
                Debug.log(TAG, "mtcCliCbRefreshFailed active " + bActive + " code " + dwStatCode);
            }

            @Override
            public void mtcCliCbLclLogout() {
                Debug.log(TAG, "mtcCliCbLclLogout");
                // Local logout counts as active, so the saved user is always cleared.
                logouted(true, -1);
            }

            @Override
            public void mtcCliCbServLogout(boolean bActive, int dwStatCode, int dwExpires) {
                Debug.log(TAG, "mtcCliCbServLogout" + " active " + bActive + " code " + dwStatCode + " expires " + dwExpires);
                // Server logout clears the saved user only when bActive is true; otherwise a later
                // autoLogin can still use it.
                logouted(bActive, dwStatCode);
            }

            @Override
            public void mtcCliCbRegStatChanged(final int iRegStat, final int dwStatCode) {
                Debug.log(TAG, "mtcCliCbRegStatChanged iRegStat " + iRegStat + " dwStatCode " + dwStatCode);
                notifyStateChanged(iRegStat, dwStatCode);
            }
        });
    }

    public static String getLoginedUser() {
        return sLoginedUser;
    }

    /**
     * commit writes synchronously, and a null user removes the key rather than storing null.
     * sContext must already be set by init.
     */
    public static void setLoginedUser(String user) {
        sLoginedUser = user;
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(sContext);
        if (user == null) {
            sp.edit().remove(LOGINED_USER).commit();
        } else {
            sp.edit().putString(LOGINED_USER, user).commit();
        }
    }

    public static boolean isUserValid() {
        String user = MtcCliDb.Mtc_CliDbGetUserName();
        return !TextUtils.isEmpty(user);
    }


    public static int getRegState() {
        Debug.log(TAG, "getState = " + MtcCli.Mtc_CliGetRegState());
        return MtcCli.Mtc_CliGetRegState();
    }

    // 2 is the registered state
    public static boolean isLogined() {
        return MtcCli.Mtc_CliGetRegState() == MtcCliConstants.MTC_REG_STATE_REGED;
    }

    public static void autoLogin() {
        Debug.log(TAG, "auto login");
        if (!NetworkHelper.netAvailable()) return;

        String user = getLoginedUser();
        if (TextUtils.isEmpty(user)) return;

        // Returns without action if already registered, so repeated calls don't reopen the client.
        if (MtcCli.Mtc_CliGetRegState() == MtcCliConstants.MTC_REG_STATE_REGED) return;

        // The results of open and login are ignored here; autoLogin2 reports them.
        MtcCli.Mtc_CliOpen(user);
        login();
    }

    public static boolean autoLogin2() {
        Debug.log(TAG, "auto login");
        if (!NetworkHelper.netAvailable()) return false;

        String user = getLoginedUser();
        if (TextUtils.isEmpty(user)) return false;

        if (MtcCli.Mtc_CliGetRegState() == MtcCliConstants.MTC_REG_STATE_REGED) return false;

        int ret = MtcCli.Mtc_CliOpen(user);
        // Returns true only when Mtc_CliOpen returns 0 and login succeeds; every failed guard or
        // error yields false.
        if (ret == 0) {
            if (login()) {
                return true;
            }
        } else {
            return false;
        }
        return false;
    }

    public static boolean login() {
        Debug.log(TAG, "login");
        // Login is attempted only after Mtc_CliStart returns 0, using NetworkHelper's encoded net
        // value. The method returns true only when both calls return 0.
        int ret = MtcCli.Mtc_CliStart();
        if (ret == 0) {
            ret = MtcCli.Mtc_CliLogin(NetworkHelper.getNet(), NetworkHelper.getIP());
        }
        return ret == 0;
    }

    public static void logout() {
        Debug.log(TAG, "logout");
        int ret = MtcCli.Mtc_CliLogout();
        // If the logout request itself fails, it is handled as an active local logout, so the
        // saved user is cleared at once.
        if (ret != 0) {
            logouted(true, -1);
        }
    }

    private static void loginOk() {
        setLoginedUser(MtcProf.Mtc_ProfGetCurUser());
    }

    private static void refreshOk(boolean active, boolean changed) {
        // Listeners hear about connection changes only when the refresh reports a change; active
        // is not used.
        if (changed) {
            notifyConnectionChanged();
        }
    }

    private static void logouted(boolean active, int statCode) {
        // statCode is not examined; only the active flag decides whether the saved user is
        // cleared.
        if (active) {
            setLoginedUser(null);
        }
    }

    private static void notifyStateChanged(final int state, final int stateCode) {
        Debug.log(TAG, "notifyStateChanged state: " + state + " stateCode: " + stateCode);
        for (RcsLoginListener listener : rcsLoginListeners) {
            listener.onRegisterStateChanged(state, stateCode);
        }
    }

    private static void notifyConnectionChanged() {
        for (RcsLoginListener listener : rcsLoginListeners) {
            listener.onRegisterConnectionChanged();
        }
    }
}

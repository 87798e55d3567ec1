/*
 * Keeps the client logged in across network changes and server events. initialize stores the
 * application context, registers one callback object with MtcCliCb and subscribes to connectivity
 * broadcasts. It has to run first, because every other method reads sAppContext. Connectivity
 * changes and the login, refresh and logout callbacks all lead into login, which starts a relogin
 * only after its guards pass. The shared static state is sIsLogouted, which blocks logins after
 * certain server logouts, and sNetType, which keeps the previous network type between broadcasts.
 */
package com.zenrimex.cmcc.app.lemon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.zenrimex.cmcc.app.lemon.callback.MtcCliCb;

public class MtcCliHelper implements MtcCliConstants, MtcCliDbConstants, MtcCommonConstants{
    private static final String TAG = MtcCliHelper.class.getSimpleName();
    private static final boolean DEBUG = true;

    private static Context sAppContext;
    private static String sAppName;

    private static String sReloginAction;
    /**
     * cancelRelogin cancels the alarm only while this value is above 0, and then resets it to 0.
     */
    private static long sReloginTrigger = 0;
    private static BroadcastReceiver sReloginReceiver;
    /**
     * Set true only by logouted, when the server ends the session actively or with REJECTED. While
     * it is true, neither login nor the connectivity receiver starts a login. It is cleared by
     * loginOk, by a change to the REGING state and by a passive non-REJECTED logout.
     */
    private static boolean sIsLogouted = false;

    /**
     * It starts as MTC_ANET_MOBILE. On the listed models, a first broadcast that reports no
     * network therefore also calls Mtc_CliNetUnavailable.
     */
    private static int sNetType = MTC_ANET_MOBILE;

    /**
     * Call this once, before anything else. The callbacks are registered before the receiver so
     * that they are already in place when a connectivity broadcast starts a login.
     */
    public static void initialize(Context appContext, String appName) {
        sAppContext = appContext;
        sAppName = appName;
        initCallbacks(sAppContext);

        sAppContext.registerReceiver(sConnectivityChangeReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static void loginX() {
        login(getActiveNetType());
    }
    
    /**
     * The guards run in order: no network, the logged-out flag, an empty user name, then a
     * registration or deregistration already in progress. A relogin with the given network type
     * starts only when all four pass.
     */
    private static void login(int iNetType) {
        if (iNetType == MTC_ANET_UNAVAILABLE) {
            log("login: net state unavailable");
        } else if (sIsLogouted) {
            log("login: state logouted");
        } else if (!userValid()) {
            log("login: user invalid");
        } else if (MtcCli.Mtc_CliGetRegState() == MTC_REG_STATE_REGING
                || MtcCli.Mtc_CliGetRegState() == MTC_REG_STATE_UNREGING) {
            log("login: state logining");
        } else {
            log("login");
            String ip = MtcCliDb.Mtc_CliDbGetUseIpv4() ? "0.0.0.0" : "::";
            MtcCli.Mtc_CliRelogin(iNetType, ip);
        }
    }

    private static boolean userValid() {
        String username = MtcCliDb.Mtc_CliDbGetUserName();
        return !TextUtils.isEmpty(username);
    }

    /**
     * Retries at once rather than waiting, reading the current network type through loginX.
     */
    private static void startRelogin() {
        log("startRelogin");
        loginX();
    }

    private static void cancelRelogin() {
        log("cancelRelogin sReloginTrigger: " + sReloginTrigger);
        if (sReloginTrigger > 0) {
            AlarmManager am = (AlarmManager) sAppContext.getSystemService(Context.ALARM_SERVICE);
            am.cancel(reloginOperation(sAppContext));
            sReloginTrigger = 0;
        }
    }

    private static PendingIntent reloginOperation(Context context) {
        Intent intent = new Intent(sReloginAction);
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * AuthInd, RegOk and RegFailed are left empty. Login, refresh and logout events are passed to
     * the helper methods below, and state changes are handled inline.
     */
    private static void initCallbacks(final Context c) {
        MtcCliCb.registerCallback(new MtcCliCb.Callback() {
            @Override
            public void mtcCliCbRegOk() {
            }

            @Override
            public void mtcCliCbRegFailed(int dwStatCode) {
            }

            @Override
            public void mtcCliCbAuthInd(int iAuthType, int iCookie, String pcNonce) {
            }

            @Override
            public void mtcCliCbServLoginOk() {
                log("mtcCliCbServLoginOk");
                loginOk();
            }

            @Override
            public void mtcCliCbLclLoginOk() {
                log("mtcCliCbLclLoginOk");
                loginOk();
            }

            @Override
            public void mtcCliCbLoginFailed(int dwStatCode) {
                log("mtcCliCbLoginFailed code " + dwStatCode);
                loginFailed(dwStatCode);
            }

            @Override
            public void mtcCliCbRefreshOk(boolean bActive, boolean bChanged) {
                log("mtcCliCbRefreshOk active " + bActive + " changed " + bChanged);
                refreshOk(bActive, bChanged);
            }

            @Override
            public void mtcCliCbRefreshFailed(boolean bActive, int dwStatCode) {
                log("mtcCliCbRefreshFailed active " + bActive + " code " + dwStatCode);
                refreshFailed(bActive, dwStatCode);
            }

            @Override
            public void mtcCliCbLclLogout() {
                log("mtcCliCbLclLogout");
            }

            @Override
            public void mtcCliCbServLogout(boolean bActive, int dwStatCode, int dwExpires) {
                log("mtcCliCbServLogout active " + bActive +
                        " code " + dwStatCode + " expires " + dwExpires);
                logouted(bActive, dwStatCode);
            }

            @Override
            public void mtcCliCbRegStatChanged(int iRegStat, int dwStatCode) {
                log("mtcCliCbRegStatChanged iRegStat=" + iRegStat + " dwStatCode=" + dwStatCode);
                // Entering UNREGING drops any pending relogin. Entering REGING means a login is
                // under way, so the logged-out block is lifted.
                if (iRegStat == MTC_REG_STATE_UNREGING) {
                    cancelRelogin();
                } else if (iRegStat == MTC_REG_STATE_REGING) {
                    sIsLogouted = false;
                }
            }
        });
    }

    private static void loginOk() {
        sIsLogouted = false;
        cancelRelogin();
    }

    /**
     * Every code other than AUTH_FAILED, INVALID_USER and SRV_FORBIDDEN, unknown ones included,
     * retries.
     */
    private static void loginFailed(int statCode) {
        // 鉴权失败、用户无效或服务禁止时不再尝试登录
        if (statCode != MTC_CLI_REG_ERR_AUTH_FAILED && statCode != MTC_CLI_REG_ERR_INVALID_USER
                && statCode != MTC_CLI_REG_ERR_SRV_FORBIDDEN) {
            // A retried failure comes back through this method. Retries therefore continue until a
            // success, a code that is not retried, or one of the guards in login stops them.
            startRelogin();
        }
    }

    private static void refreshOk(boolean bActive, boolean bChanged) {
        cancelRelogin();
    }

    /**
     * Any refresh failure triggers a relogin, whatever bActive or the code is.
     */
    private static void refreshFailed(boolean bActive, int dwStatCode) {
        startRelogin();
    }

    private static void logouted(boolean bActive, int dwStatCode) {
        // For example, a passive logout with MTC_CLI_REG_ERR_TIMEOUT (0xE105) logs in again. An
        // active logout, or one with MTC_CLI_REG_ERR_REJECTED (0xE110), sets the block and stops
        // retries.
        if (!bActive && dwStatCode != MTC_CLI_REG_ERR_REJECTED) {
            sIsLogouted = false;
            startRelogin();
        } else {
            sIsLogouted = true;
            cancelRelogin();
        }
    }

    private static BroadcastReceiver sConnectivityChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            log("ConnectivityChangeReceiver onReceive");
            int netType = getActiveNetType();
            log("update net old sNet= " + sNetType + " new sNet= " + netType);

            final String model = Build.MODEL;
            // 指定机型从蜂窝网络变为不可用时, 通知网络不可用
            if (sNetType == MTC_ANET_MOBILE && netType == MTC_ANET_UNAVAILABLE &&
                    (model.contains("ALE-UL00") || model.contains("ALE-TL00") || model.contains("ALE-CL00")
                    || model.contains("GRA-UL00") || model.contains("GRA-TL00") || model.contains("GRA-CL00")
                    || model.contains("GRA-UL10") || model.contains("GRA-CL10"))) {
                MtcCli.Mtc_CliNetUnavailable();
            }

            // Over UDP, the registration link is dropped on every connectivity change, whatever
            // the new network is.
            if (MtcCliDb.Mtc_CliDbGetSipRegTpt() == EN_MTC_TPT_UDP) {
                log("Mtc_CliRegDisc");
                MtcCli.Mtc_CliRegDisc();
            }
            // With no network, any pending relogin is cancelled, and a UDP registration still in
            // REGED gets a refresh.
            if (netType == MTC_ANET_UNAVAILABLE) {
                cancelRelogin();
                if (MtcCli.Mtc_CliGetRegState() == MTC_REG_STATE_REGED &&
                        MtcCliDb.Mtc_CliDbGetSipRegTpt() == EN_MTC_TPT_UDP) {
                    MtcCli.Mtc_CliRefresh();
                }
            } else if (!sIsLogouted) {
                // Only WIFI maps to its own bearer. Every other connected type, including mobile
                // category 0, is recorded as 2G, because getActiveNetType reports only the
                // category. The settings are applied before login is called.
                if (netType == MTC_ANET_WIFI) {
                    MtcCliDb.Mtc_CliDbSetDataBearerType(EN_MTC_DATA_BEARER_WIFI);
                } else {
                    MtcCliDb.Mtc_CliDbSetDataBearerType(EN_MTC_DATA_BEARER_2G);
                }
                MtcCliDb.Mtc_CliDbApplyAll();
                login(netType);
            }
            // Updated last, so the model check above compares against the type from the previous
            // broadcast.
            sNetType = netType;
        }
    };

    /**
     * Returns MTC_ANET_UNAVAILABLE (-2) when no network is active or connected. Otherwise it
     * returns the platform type shifted into the high byte: TYPE_MOBILE 0 gives 0
     * (MTC_ANET_MOBILE) and TYPE_WIFI 1 gives 0x0100 (MTC_ANET_WIFI). It never yields a mobile
     * subtype or MTC_ANET_UNKNOWN.
     */
    private static int getActiveNetType() {
        int netType = MTC_ANET_UNAVAILABLE;

        ConnectivityManager cm = (ConnectivityManager) sAppContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        log("getActiveNetType, NetworkInfo: " + ni);
        if (ni != null && ni.isConnected()) {
            netType = ni.getType() << 8;
        }

        log("getActiveNetType, netType: " + netType);
        return netType;
    }

    /**
     * Each message goes to both native log channels, and also to logcat because DEBUG is a
     * constant true.
     */
    private static void log(String msg) {
        MtcUtil.Mtc_AnyLogInfoStr(TAG, msg);
        MtcUtil.Mtc_AnyLogLoginInfoStr(TAG, msg);
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }
}

/*
 * Sets up the native VoIP client and signs an account in to a SIP server. init runs a fixed
 * sequence and returns the first failure code it meets, or RESULT_SUCCESS: it creates the SDK
 * folders, installs the crash handler, loads three native libraries, configures logging and the
 * license, registers modules, starts the client, then initialises media, timers and login helpers.
 * The folder paths it derives are kept in static fields that later steps read, so init must
 * succeed before login. Every login overload fills in defaults and ends in the eight-argument
 * form. That form writes the account into the client database, saves it, attaches a logging
 * listener and starts registration.
 */
package com.dalrerio.kinsfolk.activity.zenrimex;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.zenrimex.cmcc.app.avatar.ZpandTimer;
import com.zenrimex.cmcc.app.lemon.MtcCli;
import com.zenrimex.cmcc.app.lemon.MtcCliCfg;
import com.zenrimex.cmcc.app.lemon.MtcCliDb;
import com.zenrimex.cmcc.app.lemon.MtcCliHelper;
import com.zenrimex.cmcc.app.lemon.MtcModCom;
import com.zenrimex.cmcc.app.lemon.MtcModVoip;
import com.zenrimex.cmcc.app.lemon.MtcProf;
import com.zenrimex.cmcc.app.lemon.MtcProvDb;
import com.zenrimex.cmcc.app.zmf.ZmfAudio;
import com.zenrimex.cmcc.app.zmf.ZmfVideo;
import com.zenrimex.rcs.sdk.common.CommonUtils;
import com.zenrimex.rcs.sdk.common.CrashHandler;
import com.zenrimex.rcs.sdk.listener.RcsLoginListener;
import com.zenrimex.rcs.sdk.manager.RcsLoginManager;

import java.io.File;

public class JusLoginDelegate {

    private static final String IMS_MODULE_NAME = "ImsModule";

    /**
     * Null until initSDKDirs runs; for root /sdcard and app Kin the data folder is
     * /sdcard/Kin/ImsModule, with profiles, log and log/crash beneath it.
     */
    private static String IMS_DATA_DIR;
    private static String IMS_PROFILE_DIR;
    private static String IMS_LOG_DIR;
    private static String IMS_CRASH_DIR;

    /**
     * init itself returns SUCCESS or one of the folder, link, module or license codes; NONE serves
     * callers as the value held before init reports.
     */
    public static final int RESULT_NONE = 0;
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_CPU_NOT_SUPPORTED = -1;
    public static final int RESULT_LICENSE_EXPIRED = -2;
    public static final int RESULT_SDK_FLODER_CREATE_ERROR = -3;
    public static final int RESULT_UNSATISFIED_LINK_ERROR = -4;
    public static final int RESULT_MOD_REGISTER_ERROR = -5;

    /**
     * Holds the version code that was current when license.sign was last copied from assets, so an
     * app update makes init copy the file again.
     */
    private static final String KEY_IMS_MODULE_VERSION = "ims_module_version";

    private static RcsLoginListener rcsLoginListener = new RcsLoginListener() {
        @Override
        public void onRegisterStateChanged(int state, int stateCode) {
            // 状态改变
            Log.e("eagle", "onRegisterStateChanged state: " + state + " stateCode: " + stateCode);
        }

        @Override
        public void onRegisterFailedState(int stateCode) {
            // 登录失败
            Log.e("eagle", "onRegisterFailedState stateCode: " + stateCode);
        }

        @Override
        public void onRegisterConnectionChanged() {
            // 连接改变
            Log.e("eagle", "onRegisterConnectionChanged");
        }
    };

    /**
     * 初始化
     *
     * @param context 上下文
     * @param appName 应用名
     * @return
     */
    public static int init(Context context, String appName) {

        // sdk目录初始化
        boolean initDir = initSDKDirs(CommonUtils.getSdcardPath(context), appName);
        // Returning here leaves the native libraries unloaded and every later step unrun.
        if (!initDir) {
            return RESULT_SDK_FLODER_CREATE_ERROR;
        }

        // crash初始化
        CrashHandler.init(IMS_CRASH_DIR, CommonUtils.getVersionCode(context));

        // A library that cannot be found or linked throws UnsatisfiedLinkError, which is turned
        // into RESULT_UNSATISFIED_LINK_ERROR before any Mtc call is made.
        try {
            System.loadLibrary("mtccommon");
            System.loadLibrary("zmf");
            System.loadLibrary("mtcvoip");

        } catch (UnsatisfiedLinkError e) {
        	Log.e("xiaobo", "error = "+e.toString());
            return RESULT_UNSATISFIED_LINK_ERROR;
        }
        
        Log.e("eagle", "IMS_LOG_DIR = "+IMS_LOG_DIR);
        // 初始化配置
        MtcCliCfg.Mtc_CliCfgSetLogDir(IMS_LOG_DIR);
        
        configLicenseAndCert(context, appName, context.getFilesDir().getAbsolutePath());

        // 注册mod
        if (MtcModCom.Mtc_ModCom_Register() != 0
                || MtcModVoip.Mtc_ModVoip_Register() != 0) {
            // Because of ||, the VoIP module is not registered when the common one fails; a
            // nonzero result from either one lands here.
            return RESULT_MOD_REGISTER_ERROR;
        }

        // Any nonzero result from starting the client with the profile folder is reported as an
        // expired license, whatever the cause.
        if (MtcCli.Mtc_CliInit(IMS_PROFILE_DIR) != 0) {
            return RESULT_LICENSE_EXPIRED;
        }

        // Media, timer and login helpers start only after every check above has passed, and
        // nothing they do changes the returned code.
        ZmfAudio.initialize(context);
        ZmfVideo.initialize(context);

        ZpandTimer.init(context, appName);

        // 初始化 RcsLoginManager
        RcsLoginManager.init(context);

        // 初始化 MtcCliHelper
        MtcCliHelper.initialize(context, appName);

        // A saved ring-mute flag is cleared on each successful init.
        if (MtcProvDb.Mtc_ProvDbGetRingMute()) {
            MtcProvDb.Mtc_ProvDbSetRingMute(false);
        }

        return RESULT_SUCCESS;
    }

    /**
     * 登录
     *
     * @param userName      用户名
     * @param authName      认证名
     * @param password      密码
     * @param serverIp      服务器IP
     * @param serverRealm   服务器域
     * @param transportType 连接方式
     * @param port          端口号
     * @param serverType    服务器类型
     */
    public static void login(String userName, String password, String authName, String serverIp,
                             String serverRealm, int transportType, int port, int serverType) {

        // The client is opened under the user name before any setting is written. The settings are
        // then applied and saved, and registration starts only after that.
        MtcCli.Mtc_CliOpen(userName);

        MtcCliDb.Mtc_CliDbSetUserName(userName);
        MtcCliDb.Mtc_CliDbSetAuthName(authName);
        MtcCliDb.Mtc_CliDbSetAuthPass(password);
        MtcCliDb.Mtc_CliDbSetSipRegIp(serverIp);
        MtcCliDb.Mtc_CliDbSetSipRegRealm(serverRealm);
        // The single port is written for TCP, TLS and UDP, so it holds whichever transport is
        // chosen; the three-argument login passes 5060 with transport 0.
        MtcCliDb.Mtc_CliDbSetSipRegTpt((short) transportType);
        MtcCliDb.Mtc_CliDbSetSipRegTcpPort(port);
        MtcCliDb.Mtc_CliDbSetSipRegTlsPort(port);
        MtcCliDb.Mtc_CliDbSetSipRegUdpPort(port);
        MtcCliDb.Mtc_CliDbSetRegSrvType(serverType);
        // The remaining settings are fixed for every login and cannot be changed through these
        // overloads.
        MtcCliDb.Mtc_CliDbSetRoamType(0);
        MtcCliDb.Mtc_CliDbSetUseTelUri(false);
        MtcCliDb.Mtc_CliDbSetSipInstanceEnable(false);
        MtcCliDb.Mtc_CliDbSetKeepAliveType(2);
        MtcCliDb.Mtc_CliDbSetSubsRegEvnt(false);
        MtcCliDb.Mtc_CliDbSetStgUseType(0);
        MtcCliCfg.Mtc_CliCfgSetTmrLenDelayReport(10);

        MtcCliDb.Mtc_CliDbApplyAll();

        MtcProf.Mtc_ProfSaveProvision();

        RcsLoginManager.addRegisterListener(rcsLoginListener);
        RcsLoginManager.login();
    }

    /**
     * 登录
     *
     * @param userName      用户名
     * @param password      密码
     * @param serverIp      服务器IP
     * @param serverRealm   服务器域
     * @param transportType 连接方式
     * @param port          端口号
     * @param serverType    服务器类型
     */
    public static void login(String userName, String password, String serverIp,
                             String serverRealm, int transportType, int port, int serverType) {
        // The auth name is the user name.
        login(userName, password, userName, serverIp, serverRealm, transportType, port, serverType);
    }

    /**
     * 登录
     *
     * @param userName      用户名
     * @param password      密码
     * @param serverIp      服务器IP
     * @param serverRealm   服务器域
     * @param transportType 连接方式
     * @param port          端口号
     */
    public static void login(String userName, String password, String serverIp,
                             String serverRealm, int transportType, int port) {
        // Uses server type 0; through the next overload, the user name also becomes the auth name.
        login(userName, password, serverIp, serverRealm, transportType, port, 0);
    }

    /**
     * 登录
     *
     * @param userName      用户名
     * @param password      密码
     * @param server        服务器
     * @param transportType 连接方式
     * @param port          端口号
     */
    public static void login(String userName, String password, String server,
                             int transportType, int port) {
        login(userName, password, server, server, transportType, port);
    }

    /**
     * 登录
     *
     * @param userName 用户名
     * @param password 密码
     * @param server   服务器
     */
    public static void login(String userName, String password, String server) {
        // For example, login("u", "p", "s") becomes the full form with auth name u, IP and realm
        // s, transport 0, port 5060 and server type 0.
        login(userName, password, server, 0, 5060);
    }

    /**
     * 登出
     */
    public static void logout() {
        RcsLoginManager.logout();
    }

    /**
     * Returns false only for an empty root path or when a missing crash folder cannot be made.
     * Results for the three outer folders are not kept, but mkdirs also makes missing parents, so
     * creating the crash folder covers them. An existing crash folder counts as success.
     */
    private static boolean initSDKDirs(String rootPath, String appName) {

        boolean ret = true;

        if (TextUtils.isEmpty(rootPath)) {
            ret = false;

        } else {
            IMS_DATA_DIR = rootPath + "/" + appName + "/" + IMS_MODULE_NAME;

            File file = new File(IMS_DATA_DIR);
            file.mkdirs();

            IMS_PROFILE_DIR = IMS_DATA_DIR + "/profiles";

            file = new File(IMS_PROFILE_DIR);
            file.mkdirs();

            IMS_LOG_DIR = IMS_DATA_DIR + "/log";

            file = new File(IMS_LOG_DIR);
            file.mkdirs();

            IMS_CRASH_DIR = IMS_LOG_DIR + "/" + "crash";

            file = new File(IMS_CRASH_DIR);
            if (!file.exists()) {
                ret = file.mkdirs();
            } else {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Set the license and cert file.
     *
     * @param context
     * @param appName
     * @param filesDir
     */
    private static void configLicenseAndCert(Context context, String appName, String filesDir) {
        MtcCliCfg.Mtc_CliCfgSetContext(context);

        // set the license file name
        String licenseFile = filesDir + "/" + "license.sign";
        MtcCliCfg.Mtc_CliCfgSetLicenseFileName(licenseFile);

        // check the license file is save or not
        SharedPreferences sharedPreferences = context.getSharedPreferences(appName,
                Context.MODE_PRIVATE);
        String cacheImsModuleVersion = sharedPreferences.getString(KEY_IMS_MODULE_VERSION, "");
        String currentVersion = CommonUtils.getVersionCode(context);

        // The stored license is reused only when the saved version equals the current version code
        // and the file is still on disk; otherwise it is copied again from assets.
        boolean licenseSaved = false;
        if (currentVersion.equals(cacheImsModuleVersion)) {
            File file = new File(licenseFile);
            licenseSaved = file.exists();
        }

        if (!licenseSaved) {
            CommonUtils.saveAssetFile(context, "license.sign", licenseFile);
            // commit() writes synchronously, so the version is recorded before init goes on to
            // register modules and start the client.
            sharedPreferences.edit().putString(KEY_IMS_MODULE_VERSION, currentVersion).commit();
        }

    }

}

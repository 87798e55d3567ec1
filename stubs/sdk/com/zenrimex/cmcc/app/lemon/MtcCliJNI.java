/*
 * Stand-in for the vendor call engine's binding (com.zenrimex.cmcc.app.lemon), which can't be
 * had here (no native library): see MtcEngine.
 */
package com.zenrimex.cmcc.app.lemon;

/** The client entry points, over MtcEngine. Mtc_CliInit always refuses: the licence stays in force. */
public class MtcCliJNI implements MtcCliConstants {
    /** The licence check: refused, always. */
    public static int Mtc_CliInit(String pcProfDir) {
        return MTC_CLI_ERR_LCL_FAILED;
    }

    public static void Mtc_CliDestroy() {
    }

    public static int Mtc_CliOpen(String pcUserName) {
        return MtcEngine.open(pcUserName);
    }

    public static void Mtc_CliClose() {
    }

    public static int Mtc_CliStart() {
        return MtcEngine.isInitialised() ? 0 : 1;
    }

    public static void Mtc_CliStop() {
    }

    public static int Mtc_CliLogin(int iAccNetType, String pcAccNetIp) {
        return MtcEngine.login(iAccNetType);
    }

    public static int Mtc_CliRelogin(int iAccNetType, String pcAccNetIp) {
        return MtcEngine.login(iAccNetType);
    }

    public static int Mtc_CliEnterAkaRsp(int iRegId, String pcRsp, String pcCk, String pcIk, String pcAuts) {
        return 1;
    }

    public static int Mtc_CliEnterDgstPwd(int iRegId, String pcPwd) {
        return 1;
    }

    public static int Mtc_CliRefresh() {
        return MtcEngine.refresh();
    }

    public static int Mtc_CliKeepAlive() {
        return MtcEngine.regState() == MTC_REG_STATE_REGED ? 0 : 1;
    }

    public static int Mtc_CliLogout() {
        return MtcEngine.logout();
    }

    public static int Mtc_CliInfo(String pcType, String pcInfo) {
        return 1;
    }

    public static int Mtc_CliGetRegState() {
        return MtcEngine.regState();
    }

    public static int Mtc_CliGetRegDate() {
        return 0;
    }

    public static boolean Mtc_CliGetDidReg() {
        return MtcEngine.regState() == MTC_REG_STATE_REGED;
    }

    public static int Mtc_CliDrive(int zEvntId) {
        return 0;
    }

    public static int Mtc_CliDetLclIp() {
        return 0;
    }

    public static int Mtc_CliDetLclIpv6(MtcNumber pucIpv6) {
        return 1;
    }

    public static int Mtc_CliSetLclIpAddrType() {
        return 0;
    }

    public static String Mtc_CliGetDevId() {
        return MtcEngine.openedUser();
    }

    public static int Mtc_CliDownloadMmp() {
        return 1;
    }

    public static int Mtc_CliNetUnavailable() {
        return 0;
    }

    public static int Mtc_CliChkApp() {
        return 0;
    }

    public static int Mtc_CliRegDisc() {
        return 0;
    }
}

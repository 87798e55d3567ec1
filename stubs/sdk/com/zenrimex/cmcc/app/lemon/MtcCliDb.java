/*
 * Stand-in for the vendor call engine's binding (com.zenrimex.cmcc.app.lemon), which can't be
 * had here (no native library): see MtcEngine.
 */
package com.zenrimex.cmcc.app.lemon;

/** The client settings: each setter stores its value in the engine, where sign-in reads it. */
public class MtcCliDb {
    public static int Mtc_CliDbSetUserName(String value) {
        MtcEngine.set("UserName", value);
        return 0;
    }

    public static int Mtc_CliDbSetAuthName(String value) {
        MtcEngine.set("AuthName", value);
        return 0;
    }

    public static int Mtc_CliDbSetAuthPass(String value) {
        MtcEngine.set("AuthPass", value);
        return 0;
    }

    public static int Mtc_CliDbSetSipRegIp(String value) {
        MtcEngine.set("SipRegIp", value);
        return 0;
    }

    public static int Mtc_CliDbSetSipRegRealm(String value) {
        MtcEngine.set("SipRegRealm", value);
        return 0;
    }

    public static int Mtc_CliDbSetSipRegTpt(short value) {
        MtcEngine.set("SipRegTpt", (int) value);
        return 0;
    }

    public static int Mtc_CliDbSetSipRegTcpPort(int value) {
        MtcEngine.set("SipRegTcpPort", value);
        return 0;
    }

    public static int Mtc_CliDbSetSipRegTlsPort(int value) {
        MtcEngine.set("SipRegTlsPort", value);
        return 0;
    }

    public static int Mtc_CliDbSetSipRegUdpPort(int value) {
        MtcEngine.set("SipRegUdpPort", value);
        return 0;
    }

    public static int Mtc_CliDbSetRegSrvType(int value) {
        MtcEngine.set("RegSrvType", value);
        return 0;
    }

    public static int Mtc_CliDbSetRoamType(int value) {
        MtcEngine.set("RoamType", value);
        return 0;
    }

    public static int Mtc_CliDbSetUseTelUri(boolean value) {
        MtcEngine.set("UseTelUri", value);
        return 0;
    }

    public static int Mtc_CliDbSetSipInstanceEnable(boolean value) {
        MtcEngine.set("SipInstanceEnable", value);
        return 0;
    }

    public static int Mtc_CliDbSetKeepAliveType(int value) {
        MtcEngine.set("KeepAliveType", value);
        return 0;
    }

    public static int Mtc_CliDbSetSubsRegEvnt(boolean value) {
        MtcEngine.set("SubsRegEvnt", value);
        return 0;
    }

    public static int Mtc_CliDbSetStgUseType(int value) {
        MtcEngine.set("StgUseType", value);
        return 0;
    }

    public static int Mtc_CliDbSetDataBearerType(int value) {
        MtcEngine.set("DataBearerType", value);
        return 0;
    }

    public static String Mtc_CliDbGetUserName() {
        return (String) MtcEngine.get("UserName", "");
    }

    public static boolean Mtc_CliDbGetUseIpv4() {
        return true;
    }

    public static int Mtc_CliDbGetSipRegTpt() {
        return (Integer) MtcEngine.get("SipRegTpt", 0);
    }

    /** Settings take effect when stored. */
    public static int Mtc_CliDbApplyAll() {
        return 0;
    }
}

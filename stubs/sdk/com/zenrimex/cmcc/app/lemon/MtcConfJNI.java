/*
 * Stand-in for the vendor call engine's binding (com.zenrimex.cmcc.app.lemon), which can't be
 * had here (no native library): see MtcEngine.
 */
package com.zenrimex.cmcc.app.lemon;

/** The conference entry points: this engine has no conference server, so each is refused. */
public class MtcConfJNI {
    public static int Mtc_ConfCreate() {
        return -1;
    }

    public static int Mtc_ConfSetup(int iConfId, Object zCookie) {
        return 1;
    }

    public static int Mtc_ConfJoin(int iConfId, Object zCookie, String pcUri) {
        return 1;
    }

    public static int Mtc_ConfAlert(int iConfId, Object zCookie) {
        return 1;
    }

    public static int Mtc_ConfAcpt(int iConfId, Object zCookie) {
        return 1;
    }

    public static int Mtc_ConfHold(int iConfId, boolean bHold) {
        return 1;
    }

    public static int Mtc_ConfIvtUser(int iConfId, String pcUri) {
        return 1;
    }

    public static int Mtc_ConfIvtUserLst(int iConfId, Object zCookie, int iPartpLstId) {
        return 1;
    }

    public static int Mtc_ConfKickUser(int iConfId, String pcUri) {
        return 1;
    }

    public static int Mtc_ConfIvtSess(int iConfId, int iSessId) {
        return 1;
    }

    public static int Mtc_ConfIvtSessLst(int iConfId, Object zCookie, int iSessLstId) {
        return 1;
    }

    public static int Mtc_ConfTerm(int iConfId, int iReason) {
        return 1;
    }

    public static Object Mtc_ConfGetCookie(int iConfId) {
        return null;
    }

    public static int Mtc_ConfGetPeerUri(int iConfId, MtcString ppcDispName, MtcString ppcUri) {
        return 1;
    }

    public static int Mtc_ConfGetConfUri(int iConfId, MtcString ppcDispName, MtcString ppcUri) {
        return 1;
    }

    public static int Mtc_ConfGetInitiatorUri(int iConfId, MtcString ppcDispName, MtcString ppcUri) {
        return 1;
    }

    public static int Mtc_ConfGetPartpSize(int iConfId) {
        return 0;
    }

    public static int Mtc_ConfGetPartpUri(int iConfId, int iIndex, MtcString ppcDispName, MtcString ppcUri) {
        return 1;
    }

    public static int Mtc_ConfGetPartpStat(int iConfId, int iIndex) {
        return 1;
    }

    public static boolean Mtc_ConfGetMicMute(int iConfId) {
        return false;
    }

    public static int Mtc_ConfSetMicMute(int iConfId, boolean bMute) {
        return 1;
    }

    public static boolean Mtc_ConfGetSpkMute(int iConfId) {
        return false;
    }

    public static int Mtc_ConfSetSpkMute(int iConfId, boolean bMute) {
        return 1;
    }

}
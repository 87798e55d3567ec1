/*
 * Stand-in for the vendor call engine's native binding (com.zenrimex.cmcc.app.lemon), which can't
 * be had here (no native library): see MtcEngine.
 */
package com.zenrimex.cmcc.app.lemon;

import java.util.HashMap;
import java.util.Map;

/** The capability settings, kept by name; a provision restore clears them to their defaults. */
public class MtcCapDbJNI {
    private static final Map<String, Object> values = new HashMap<String, Object>();

    private static synchronized int set(String name, Object value) {
        values.put(name, value);
        return 0;
    }

    private static synchronized boolean bool(String name) {
        Object value = values.get(name);
        return value != null && (Boolean) value;
    }

    private static synchronized int number(String name) {
        Object value = values.get(name);
        return value == null ? 0 : (Integer) value;
    }

    public static int Mtc_CapDbRestoreProvision(int iMode) {
        synchronized (MtcCapDbJNI.class) {
            values.clear();
        }
        return 0;
    }

    public static int Mtc_CapDbGetCapInfoExpire() {
        return number("CapInfoExpire");
    }

    public static int Mtc_CapDbGetCapPollingPeriod() {
        return number("CapPollingPeriod");
    }

    public static int Mtc_CapDbGetCapPollingRate() {
        return number("CapPollingRate");
    }

    public static int Mtc_CapDbGetCapPollingRatePeriod() {
        return number("CapPollingRatePeriod");
    }

    public static boolean Mtc_CapDbGetCapDefaultDisc() {
        return bool("CapDefaultDisc");
    }

    public static boolean Mtc_CapDbGetCapDiscCommonStack() {
        return bool("CapDiscCommonStack");
    }

    public static boolean Mtc_CapDbGetCapDiscViaPresEnable() {
        return bool("CapDiscViaPresEnable");
    }

    public static int Mtc_CapDbGetCapMsgCapValidity() {
        return number("CapMsgCapValidity");
    }

    public static boolean Mtc_CapDbGetCapTagConverg() {
        return bool("CapTagConverg");
    }

    public static boolean Mtc_CapDbGetCapIMEn() {
        return bool("CapIMEn");
    }

    public static boolean Mtc_CapDbGetCapFTEn() {
        return bool("CapFTEn");
    }

    public static boolean Mtc_CapDbGetCapStandMsgEn() {
        return bool("CapStandMsgEn");
    }

    public static boolean Mtc_CapDbGetCapVSOutVCEn() {
        return bool("CapVSOutVCEn");
    }

    public static boolean Mtc_CapDbGetCapVSEn() {
        return bool("CapVSEn");
    }

    public static boolean Mtc_CapDbGetCapISEn() {
        return bool("CapISEn");
    }

    public static boolean Mtc_CapDbGetCapDPEn() {
        return bool("CapDPEn");
    }

    public static boolean Mtc_CapDbGetCapSPEn() {
        return bool("CapSPEn");
    }

    public static boolean Mtc_CapDbGetCapVoicCallEn() {
        return bool("CapVoicCallEn");
    }

    public static boolean Mtc_CapDbGetCapVideoCallEn() {
        return bool("CapVideoCallEn");
    }

    public static boolean Mtc_CapDbGetCapGeoPullEn() {
        return bool("CapGeoPullEn");
    }

    public static boolean Mtc_CapDbGetCapGeoPushEn() {
        return bool("CapGeoPushEn");
    }

    public static boolean Mtc_CapDbGetCapGpChatFStFwdEn() {
        return bool("CapGpChatFStFwdEn");
    }

    public static boolean Mtc_CapDbGetCapFTThumbEn() {
        return bool("CapFTThumbEn");
    }

    public static boolean Mtc_CapDbGetCapFTStFwdEn() {
        return bool("CapFTStFwdEn");
    }

    public static boolean Mtc_CapDbGetCapFTHTTPEn() {
        return bool("CapFTHTTPEn");
    }

    public static boolean Mtc_CapDbGetCapGeoPullFTEn() {
        return bool("CapGeoPullFTEn");
    }

    public static boolean Mtc_CapDbGetCapPubMsgEn() {
        return bool("CapPubMsgEn");
    }

    public static boolean Mtc_CapDbGetCapCloudFileEn() {
        return bool("CapCloudFileEn");
    }

    public static boolean Mtc_CapDbGetCapVemEn() {
        return bool("CapVemEn");
    }

    public static boolean Mtc_CapDbGetCapGrpManEn() {
        return bool("CapGrpManEn");
    }

    public static boolean Mtc_CapDbGetCapCpmMsgEn() {
        return bool("CapCpmMsgEn");
    }

    public static boolean Mtc_CapDbGetCapCpmLargeEn() {
        return bool("CapCpmLargeEn");
    }

    public static boolean Mtc_CapDbGetCapCpmFtEn() {
        return bool("CapCpmFtEn");
    }

    public static boolean Mtc_CapDbGetCapCpmSessEn() {
        return bool("CapCpmSessEn");
    }

    public static boolean Mtc_CapDbGetCapBurnEn() {
        return bool("CapBurnEn");
    }

    public static int Mtc_CapDbGetCapBurnTimeLen() {
        return number("CapBurnTimeLen");
    }

    public static int Mtc_CapDbSetCapInfoExpire(int iCapInfoExpiry) {
        return set("CapInfoExpire", iCapInfoExpiry);
    }

    public static int Mtc_CapDbSetCapPollingPeriod(int iPollingPeriod) {
        return set("CapPollingPeriod", iPollingPeriod);
    }

    public static int Mtc_CapDbSetCapPollingRate(int iPollingRate) {
        return set("CapPollingRate", iPollingRate);
    }

    public static int Mtc_CapDbSetCapPollingRatePeriod(int iPollingRatePeriod) {
        return set("CapPollingRatePeriod", iPollingRatePeriod);
    }

    public static int Mtc_CapDbSetCapDefaultDisc(boolean bDefaultDisc) {
        return set("CapDefaultDisc", bDefaultDisc);
    }

    public static int Mtc_CapDbSetCapDiscCommonStack(boolean bCapDiscCommonStack) {
        return set("CapDiscCommonStack", bCapDiscCommonStack);
    }

    public static int Mtc_CapDbSetCapDiscViaPresEnable(boolean bDiscViaPresEnable) {
        return set("CapDiscViaPresEnable", bDiscViaPresEnable);
    }

    public static int Mtc_CapDbSetCapMsgCapValidity(int iMsgCapValidity) {
        return set("CapMsgCapValidity", iMsgCapValidity);
    }

    public static int Mtc_CapDbSetCapTagConverg(boolean bTagConverg) {
        return set("CapTagConverg", bTagConverg);
    }

    public static int Mtc_CapDbSetCapIMEn(boolean bIMEnable) {
        return set("CapIMEn", bIMEnable);
    }

    public static int Mtc_CapDbSetCapFTEn(boolean bFTEnable) {
        return set("CapFTEn", bFTEnable);
    }

    public static int Mtc_CapDbSetCapStdMsgEn(boolean bStdMsgEnable) {
        return set("CapStandMsgEn", bStdMsgEnable);
    }

    public static int Mtc_CapDbSetCapVSOutVCEn(boolean bVSOutVCEnable) {
        return set("CapVSOutVCEn", bVSOutVCEnable);
    }

    public static int Mtc_CapDbSetCapVSEn(boolean bVSEnable) {
        return set("CapVSEn", bVSEnable);
    }

    public static int Mtc_CapDbSetCapISEn(boolean bISEnable) {
        return set("CapISEn", bISEnable);
    }

    public static int Mtc_CapDbSetCapDPEn(boolean bDPEnable) {
        return set("CapDPEn", bDPEnable);
    }

    public static int Mtc_CapDbSetCapSPEn(boolean bSPEnable) {
        return set("CapSPEn", bSPEnable);
    }

    public static int Mtc_CapDbSetCapVoicCallEn(boolean bVoiceCallEnable) {
        return set("CapVoicCallEn", bVoiceCallEnable);
    }

    public static int Mtc_CapDbSetCapVideoCallEn(boolean bVideoCallEnable) {
        return set("CapVideoCallEn", bVideoCallEnable);
    }

    public static int Mtc_CapDbSetCapGeoPullEn(boolean bGeoPullEnable) {
        return set("CapGeoPullEn", bGeoPullEnable);
    }

    public static int Mtc_CapDbSetCapGeoPushEn(boolean bGeoPushEnable) {
        return set("CapGeoPushEn", bGeoPushEnable);
    }

    public static int Mtc_CapDbSetCapGpChatFStFwdEn(boolean bGpChatFStFwdEnable) {
        return set("CapGpChatFStFwdEn", bGpChatFStFwdEnable);
    }

    public static int Mtc_CapDbSetCapFTThumbEn(boolean bFTThumbEnable) {
        return set("CapFTThumbEn", bFTThumbEnable);
    }

    public static int Mtc_CapDbSetCapFTStFwdEn(boolean bFTStFwdEnable) {
        return set("CapFTStFwdEn", bFTStFwdEnable);
    }

    public static int Mtc_CapDbSetCapFTHTTPEn(boolean bFTHTTPEnable) {
        return set("CapFTHTTPEn", bFTHTTPEnable);
    }

    public static int Mtc_CapDbSetCapGeoPullFTEn(boolean bGeoPullFTEnable) {
        return set("CapGeoPullFTEn", bGeoPullFTEnable);
    }

    public static int Mtc_CapDbSetCapPubMsgEn(boolean bPubMsgEnable) {
        return set("CapPubMsgEn", bPubMsgEnable);
    }

    public static int Mtc_CapDbSetCapCloudFileEn(boolean bCloudFileEnable) {
        return set("CapCloudFileEn", bCloudFileEnable);
    }

    public static int Mtc_CapDbSetCapVemEn(boolean bVemEnable) {
        return set("CapVemEn", bVemEnable);
    }

    public static int Mtc_CapDbSetCapGrpManEn(boolean bGrpManEnable) {
        return set("CapGrpManEn", bGrpManEnable);
    }

    public static int Mtc_CapDbSetCapCpmMsgEn(boolean bCpmMsgEnable) {
        return set("CapCpmMsgEn", bCpmMsgEnable);
    }

    public static int Mtc_CapDbSetCapCpmLargeEn(boolean bCpmLargeEnable) {
        return set("CapCpmLargeEn", bCpmLargeEnable);
    }

    public static int Mtc_CapDbSetCapCpmFtEn(boolean bCpmFtEnable) {
        return set("CapCpmFtEn", bCpmFtEnable);
    }

    public static int Mtc_CapDbSetCapCpmSessEn(boolean bCpmSessEnable) {
        return set("CapCpmSessEn", bCpmSessEnable);
    }

    public static int Mtc_CapDbSetCapBurnEn(boolean bBurnEnable) {
        return set("CapBurnEn", bBurnEnable);
    }

    public static int Mtc_CapDbSetCapBurnTimeLen(int iBurnTimeLen) {
        return set("CapBurnTimeLen", iBurnTimeLen);
    }

}
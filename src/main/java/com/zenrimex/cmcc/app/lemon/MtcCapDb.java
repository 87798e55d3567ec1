/*
 * A static pass-through layer: every method forwards its argument, if any, unchanged to the
 * same-named static method on MtcCapDbJNI and returns that call's result without inspecting it.
 * The class has no fields, so nothing is cached on the Java side and each call goes straight to
 * MtcCapDbJNI. Apart from Mtc_CapDbRestoreProvision, the methods come in 36 Get/Set pairs. Each
 * getter takes no argument and returns an int or a boolean. Each setter takes one value and
 * returns an int. Whether a value written by a setter is what the matching getter later returns is
 * decided entirely by MtcCapDbJNI.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcCapDb {
  /**
   * iMode is passed on with no range check, and this class defines no mode values, so the values
   * accepted and the meaning of the returned int come only from MtcCapDbJNI. It is the one method
   * here that is not part of a Get/Set pair.
   */
  public static int Mtc_CapDbRestoreProvision(int iMode) {
    return MtcCapDbJNI.Mtc_CapDbRestoreProvision(iMode);
  }

  /**
   * This is the first of six int getters: InfoExpire, PollingPeriod, PollingRate,
   * PollingRatePeriod, MsgCapValidity and BurnTimeLen. Their units and ranges are not defined in
   * this class. The int is handed back as-is, so nothing here separates a stored value from any
   * status code.
   */
  public static int Mtc_CapDbGetCapInfoExpire() {
    return MtcCapDbJNI.Mtc_CapDbGetCapInfoExpire();
  }

  public static int Mtc_CapDbGetCapPollingPeriod() {
    return MtcCapDbJNI.Mtc_CapDbGetCapPollingPeriod();
  }

  public static int Mtc_CapDbGetCapPollingRate() {
    return MtcCapDbJNI.Mtc_CapDbGetCapPollingRate();
  }

  /**
   * This is a separate JNI call from Mtc_CapDbGetCapPollingRate and Mtc_CapDbGetCapPollingPeriod.
   * The wrapper does not combine the three values or derive one from another.
   */
  public static int Mtc_CapDbGetCapPollingRatePeriod() {
    return MtcCapDbJNI.Mtc_CapDbGetCapPollingRatePeriod();
  }

  /**
   * The boolean getters return the flag straight from MtcCapDbJNI. Their signature leaves no room
   * for a status code, so unlike the setters they report only true or false. The only other way a
   * problem can reach the caller is an exception.
   */
  public static boolean Mtc_CapDbGetCapDefaultDisc() {
    return MtcCapDbJNI.Mtc_CapDbGetCapDefaultDisc();
  }

  public static boolean Mtc_CapDbGetCapDiscCommonStack() {
    return MtcCapDbJNI.Mtc_CapDbGetCapDiscCommonStack();
  }

  public static boolean Mtc_CapDbGetCapDiscViaPresEnable() {
    return MtcCapDbJNI.Mtc_CapDbGetCapDiscViaPresEnable();
  }

  public static int Mtc_CapDbGetCapMsgCapValidity() {
    return MtcCapDbJNI.Mtc_CapDbGetCapMsgCapValidity();
  }

  public static boolean Mtc_CapDbGetCapTagConverg() {
    return MtcCapDbJNI.Mtc_CapDbGetCapTagConverg();
  }

  public static boolean Mtc_CapDbGetCapIMEn() {
    return MtcCapDbJNI.Mtc_CapDbGetCapIMEn();
  }

  public static boolean Mtc_CapDbGetCapFTEn() {
    return MtcCapDbJNI.Mtc_CapDbGetCapFTEn();
  }

  /**
   * The getter is spelled StandMsg, but its setter further down is Mtc_CapDbSetCapStdMsgEn. A
   * search for one name will not find the other, and each spelling must match its MtcCapDbJNI
   * method exactly.
   */
  public static boolean Mtc_CapDbGetCapStandMsgEn() {
    return MtcCapDbJNI.Mtc_CapDbGetCapStandMsgEn();
  }

  public static boolean Mtc_CapDbGetCapVSOutVCEn() {
    return MtcCapDbJNI.Mtc_CapDbGetCapVSOutVCEn();
  }

  public static boolean Mtc_CapDbGetCapVSEn() {
    return MtcCapDbJNI.Mtc_CapDbGetCapVSEn();
  }

  public static boolean Mtc_CapDbGetCapISEn() {
    return MtcCapDbJNI.Mtc_CapDbGetCapISEn();
  }

  public static boolean Mtc_CapDbGetCapDPEn() {
    return MtcCapDbJNI.Mtc_CapDbGetCapDPEn();
  }

  public static boolean Mtc_CapDbGetCapSPEn() {
    return MtcCapDbJNI.Mtc_CapDbGetCapSPEn();
  }

  public static boolean Mtc_CapDbGetCapVoicCallEn() {
    return MtcCapDbJNI.Mtc_CapDbGetCapVoicCallEn();
  }

  public static boolean Mtc_CapDbGetCapVideoCallEn() {
    return MtcCapDbJNI.Mtc_CapDbGetCapVideoCallEn();
  }

  /**
   * The GeoPull and GeoPush getters are separate calls. Reading one tells nothing about the other,
   * and neither is tied here to Mtc_CapDbGetCapGeoPullFTEn.
   */
  public static boolean Mtc_CapDbGetCapGeoPullEn() {
    return MtcCapDbJNI.Mtc_CapDbGetCapGeoPullEn();
  }

  public static boolean Mtc_CapDbGetCapGeoPushEn() {
    return MtcCapDbJNI.Mtc_CapDbGetCapGeoPushEn();
  }

  public static boolean Mtc_CapDbGetCapGpChatFStFwdEn() {
    return MtcCapDbJNI.Mtc_CapDbGetCapGpChatFStFwdEn();
  }

  public static boolean Mtc_CapDbGetCapFTThumbEn() {
    return MtcCapDbJNI.Mtc_CapDbGetCapFTThumbEn();
  }

  /**
   * The FT getters (FTEn, FTThumbEn, FTStFwdEn, FTHTTPEn) are read independently. The wrapper does
   * not return false for the sub-flags when Mtc_CapDbGetCapFTEn is false.
   */
  public static boolean Mtc_CapDbGetCapFTStFwdEn() {
    return MtcCapDbJNI.Mtc_CapDbGetCapFTStFwdEn();
  }

  public static boolean Mtc_CapDbGetCapFTHTTPEn() {
    return MtcCapDbJNI.Mtc_CapDbGetCapFTHTTPEn();
  }

  public static boolean Mtc_CapDbGetCapGeoPullFTEn() {
    return MtcCapDbJNI.Mtc_CapDbGetCapGeoPullFTEn();
  }

  public static boolean Mtc_CapDbGetCapPubMsgEn() {
    return MtcCapDbJNI.Mtc_CapDbGetCapPubMsgEn();
  }

  public static boolean Mtc_CapDbGetCapCloudFileEn() {
    return MtcCapDbJNI.Mtc_CapDbGetCapCloudFileEn();
  }

  public static boolean Mtc_CapDbGetCapVemEn() {
    return MtcCapDbJNI.Mtc_CapDbGetCapVemEn();
  }

  public static boolean Mtc_CapDbGetCapGrpManEn() {
    return MtcCapDbJNI.Mtc_CapDbGetCapGrpManEn();
  }

  public static boolean Mtc_CapDbGetCapCpmMsgEn() {
    return MtcCapDbJNI.Mtc_CapDbGetCapCpmMsgEn();
  }

  /**
   * The four Cpm getters (Msg, Large, Ft, Sess) are likewise independent calls, with no dependency
   * between them enforced in this class.
   */
  public static boolean Mtc_CapDbGetCapCpmLargeEn() {
    return MtcCapDbJNI.Mtc_CapDbGetCapCpmLargeEn();
  }

  public static boolean Mtc_CapDbGetCapCpmFtEn() {
    return MtcCapDbJNI.Mtc_CapDbGetCapCpmFtEn();
  }

  public static boolean Mtc_CapDbGetCapCpmSessEn() {
    return MtcCapDbJNI.Mtc_CapDbGetCapCpmSessEn();
  }

  public static boolean Mtc_CapDbGetCapBurnEn() {
    return MtcCapDbJNI.Mtc_CapDbGetCapBurnEn();
  }

  /**
   * This is read independently of Mtc_CapDbGetCapBurnEn. Nothing here checks that flag before
   * returning the length, so a caller that needs both must read both.
   */
  public static int Mtc_CapDbGetCapBurnTimeLen() {
    return MtcCapDbJNI.Mtc_CapDbGetCapBurnTimeLen();
  }

  /**
   * The setters forward their argument without validation, so zero, negative or very large ints
   * reach MtcCapDbJNI unchanged. The returned int is never checked in this class, so any check of
   * it is the caller's job.
   */
  public static int Mtc_CapDbSetCapInfoExpire(int iCapInfoExpiry) {
    return MtcCapDbJNI.Mtc_CapDbSetCapInfoExpire(iCapInfoExpiry);
  }

  public static int Mtc_CapDbSetCapPollingPeriod(int iPollingPeriod) {
    return MtcCapDbJNI.Mtc_CapDbSetCapPollingPeriod(iPollingPeriod);
  }

  public static int Mtc_CapDbSetCapPollingRate(int iPollingRate) {
    return MtcCapDbJNI.Mtc_CapDbSetCapPollingRate(iPollingRate);
  }

  public static int Mtc_CapDbSetCapPollingRatePeriod(int iPollingRatePeriod) {
    return MtcCapDbJNI.Mtc_CapDbSetCapPollingRatePeriod(iPollingRatePeriod);
  }

  /**
   * The boolean setters return an int rather than echoing the flag. Reading the flag back needs a
   * separate call to the matching getter, which is its own JNI call.
   */
  public static int Mtc_CapDbSetCapDefaultDisc(boolean bDefaultDisc) {
    return MtcCapDbJNI.Mtc_CapDbSetCapDefaultDisc(bDefaultDisc);
  }

  public static int Mtc_CapDbSetCapDiscCommonStack(boolean bCapDiscCommonStack) {
    return MtcCapDbJNI.Mtc_CapDbSetCapDiscCommonStack(bCapDiscCommonStack);
  }

  public static int Mtc_CapDbSetCapDiscViaPresEnable(boolean bDiscViaPresEnable) {
    return MtcCapDbJNI.Mtc_CapDbSetCapDiscViaPresEnable(bDiscViaPresEnable);
  }

  public static int Mtc_CapDbSetCapMsgCapValidity(int iMsgCapValidity) {
    return MtcCapDbJNI.Mtc_CapDbSetCapMsgCapValidity(iMsgCapValidity);
  }

  public static int Mtc_CapDbSetCapTagConverg(boolean bTagConverg) {
    return MtcCapDbJNI.Mtc_CapDbSetCapTagConverg(bTagConverg);
  }

  public static int Mtc_CapDbSetCapIMEn(boolean bIMEnable) {
    return MtcCapDbJNI.Mtc_CapDbSetCapIMEn(bIMEnable);
  }

  public static int Mtc_CapDbSetCapFTEn(boolean bFTEnable) {
    return MtcCapDbJNI.Mtc_CapDbSetCapFTEn(bFTEnable);
  }

  /**
   * The setter is spelled StdMsg, while its getter above is Mtc_CapDbGetCapStandMsgEn. Both names
   * are fixed by their MtcCapDbJNI counterparts.
   */
  public static int Mtc_CapDbSetCapStdMsgEn(boolean bStdMsgEnable) {
    return MtcCapDbJNI.Mtc_CapDbSetCapStdMsgEn(bStdMsgEnable);
  }

  public static int Mtc_CapDbSetCapVSOutVCEn(boolean bVSOutVCEnable) {
    return MtcCapDbJNI.Mtc_CapDbSetCapVSOutVCEn(bVSOutVCEnable);
  }

  public static int Mtc_CapDbSetCapVSEn(boolean bVSEnable) {
    return MtcCapDbJNI.Mtc_CapDbSetCapVSEn(bVSEnable);
  }

  public static int Mtc_CapDbSetCapISEn(boolean bISEnable) {
    return MtcCapDbJNI.Mtc_CapDbSetCapISEn(bISEnable);
  }

  public static int Mtc_CapDbSetCapDPEn(boolean bDPEnable) {
    return MtcCapDbJNI.Mtc_CapDbSetCapDPEn(bDPEnable);
  }

  public static int Mtc_CapDbSetCapSPEn(boolean bSPEnable) {
    return MtcCapDbJNI.Mtc_CapDbSetCapSPEn(bSPEnable);
  }

  public static int Mtc_CapDbSetCapVoicCallEn(boolean bVoiceCallEnable) {
    return MtcCapDbJNI.Mtc_CapDbSetCapVoicCallEn(bVoiceCallEnable);
  }

  public static int Mtc_CapDbSetCapVideoCallEn(boolean bVideoCallEnable) {
    return MtcCapDbJNI.Mtc_CapDbSetCapVideoCallEn(bVideoCallEnable);
  }

  public static int Mtc_CapDbSetCapGeoPullEn(boolean bGeoPullEnable) {
    return MtcCapDbJNI.Mtc_CapDbSetCapGeoPullEn(bGeoPullEnable);
  }

  public static int Mtc_CapDbSetCapGeoPushEn(boolean bGeoPushEnable) {
    return MtcCapDbJNI.Mtc_CapDbSetCapGeoPushEn(bGeoPushEnable);
  }

  public static int Mtc_CapDbSetCapGpChatFStFwdEn(boolean bGpChatFStFwdEnable) {
    return MtcCapDbJNI.Mtc_CapDbSetCapGpChatFStFwdEn(bGpChatFStFwdEnable);
  }

  public static int Mtc_CapDbSetCapFTThumbEn(boolean bFTThumbEnable) {
    return MtcCapDbJNI.Mtc_CapDbSetCapFTThumbEn(bFTThumbEnable);
  }

  public static int Mtc_CapDbSetCapFTStFwdEn(boolean bFTStFwdEnable) {
    return MtcCapDbJNI.Mtc_CapDbSetCapFTStFwdEn(bFTStFwdEnable);
  }

  public static int Mtc_CapDbSetCapFTHTTPEn(boolean bFTHTTPEnable) {
    return MtcCapDbJNI.Mtc_CapDbSetCapFTHTTPEn(bFTHTTPEnable);
  }

  public static int Mtc_CapDbSetCapGeoPullFTEn(boolean bGeoPullFTEnable) {
    return MtcCapDbJNI.Mtc_CapDbSetCapGeoPullFTEn(bGeoPullFTEnable);
  }

  public static int Mtc_CapDbSetCapPubMsgEn(boolean bPubMsgEnable) {
    return MtcCapDbJNI.Mtc_CapDbSetCapPubMsgEn(bPubMsgEnable);
  }

  public static int Mtc_CapDbSetCapCloudFileEn(boolean bCloudFileEnable) {
    return MtcCapDbJNI.Mtc_CapDbSetCapCloudFileEn(bCloudFileEnable);
  }

  public static int Mtc_CapDbSetCapVemEn(boolean bVemEnable) {
    return MtcCapDbJNI.Mtc_CapDbSetCapVemEn(bVemEnable);
  }

  public static int Mtc_CapDbSetCapGrpManEn(boolean bGrpManEnable) {
    return MtcCapDbJNI.Mtc_CapDbSetCapGrpManEn(bGrpManEnable);
  }

  public static int Mtc_CapDbSetCapCpmMsgEn(boolean bCpmMsgEnable) {
    return MtcCapDbJNI.Mtc_CapDbSetCapCpmMsgEn(bCpmMsgEnable);
  }

  public static int Mtc_CapDbSetCapCpmLargeEn(boolean bCpmLargeEnable) {
    return MtcCapDbJNI.Mtc_CapDbSetCapCpmLargeEn(bCpmLargeEnable);
  }

  public static int Mtc_CapDbSetCapCpmFtEn(boolean bCpmFtEnable) {
    return MtcCapDbJNI.Mtc_CapDbSetCapCpmFtEn(bCpmFtEnable);
  }

  public static int Mtc_CapDbSetCapCpmSessEn(boolean bCpmSessEnable) {
    return MtcCapDbJNI.Mtc_CapDbSetCapCpmSessEn(bCpmSessEnable);
  }

  /**
   * Setting the flag does not touch the time length, and Mtc_CapDbSetCapBurnTimeLen below does not
   * touch the flag. Each is its own JNI call.
   */
  public static int Mtc_CapDbSetCapBurnEn(boolean bBurnEnable) {
    return MtcCapDbJNI.Mtc_CapDbSetCapBurnEn(bBurnEnable);
  }

  /**
   * This class imposes no order between setters. Each call goes straight through, so any
   * dependency between settings, or any need to call them in a certain order, lives in
   * MtcCapDbJNI.
   */
  public static int Mtc_CapDbSetCapBurnTimeLen(int iBurnTimeLen) {
    return MtcCapDbJNI.Mtc_CapDbSetCapBurnTimeLen(iBurnTimeLen);
  }

}

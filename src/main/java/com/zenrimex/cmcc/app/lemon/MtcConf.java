/*
 * Exposes conference operations as static methods, each handing its arguments unchanged to the
 * matching native method in MtcConfJNI and returning that result, with no state or checks on the
 * Java side. Mtc_ConfCreate takes nothing and returns an int, and every other method takes an int
 * conference id first. The setup, join, alert, accept and list-invite calls carry a caller's
 * Object cookie to native code, and Mtc_ConfGetCookie returns an Object for an id. The name and
 * URI getters return only an int code and pass the caller's MtcString objects to native code for
 * the text.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcConf implements MtcConfConstants {
  
  public static int Mtc_ConfCreate() {
    return MtcConfJNI.Mtc_ConfCreate();
  }

  public static int Mtc_ConfSetup(int iConfId, Object zCookie) {
    return MtcConfJNI.Mtc_ConfSetup(iConfId, zCookie);
  }

  public static int Mtc_ConfJoin(int iConfId, Object zCookie, String pcUri) {
    return MtcConfJNI.Mtc_ConfJoin(iConfId, zCookie, pcUri);
  }

  public static int Mtc_ConfAlert(int iConfId, Object zCookie) {
    return MtcConfJNI.Mtc_ConfAlert(iConfId, zCookie);
  }

  public static int Mtc_ConfAcpt(int iConfId, Object zCookie) {
    return MtcConfJNI.Mtc_ConfAcpt(iConfId, zCookie);
  }

  public static int Mtc_ConfHold(int iConfId, boolean bHold) {
    return MtcConfJNI.Mtc_ConfHold(iConfId, bHold);
  }

  public static int Mtc_ConfIvtUser(int iConfId, String pcUri) {
    return MtcConfJNI.Mtc_ConfIvtUser(iConfId, pcUri);
  }

  /**
   * The invitees are passed as an int list id rather than a Java collection, and
   * Mtc_ConfIvtSessLst does the same with sessions.
   */
  public static int Mtc_ConfIvtUserLst(int iConfId, Object zCookie, int iPartpLstId) {
    return MtcConfJNI.Mtc_ConfIvtUserLst(iConfId, zCookie, iPartpLstId);
  }

  public static int Mtc_ConfKickUser(int iConfId, String pcUri) {
    return MtcConfJNI.Mtc_ConfKickUser(iConfId, pcUri);
  }

  public static int Mtc_ConfIvtSess(int iConfId, int iSessId) {
    return MtcConfJNI.Mtc_ConfIvtSess(iConfId, iSessId);
  }

  public static int Mtc_ConfIvtSessLst(int iConfId, Object zCookie, int iSessLstId) {
    return MtcConfJNI.Mtc_ConfIvtSessLst(iConfId, zCookie, iSessLstId);
  }

  /**
   * iReason goes to native code as a raw int, and no Java code here checks which values it
   * accepts.
   */
  public static int Mtc_ConfTerm(int iConfId, int iReason) {
    return MtcConfJNI.Mtc_ConfTerm(iConfId, iReason);
  }

  public static Object Mtc_ConfGetCookie(int iConfId) {
    return MtcConfJNI.Mtc_ConfGetCookie(iConfId);
  }

  public static int Mtc_ConfGetPeerUri(int iConfId, MtcString ppcDispName, MtcString ppcUri) {
    return MtcConfJNI.Mtc_ConfGetPeerUri(iConfId, ppcDispName, ppcUri);
  }

  public static int Mtc_ConfGetConfUri(int iConfId, MtcString ppcDispName, MtcString ppcUri) {
    return MtcConfJNI.Mtc_ConfGetConfUri(iConfId, ppcDispName, ppcUri);
  }

  public static int Mtc_ConfGetInitiatorUri(int iConfId, MtcString ppcDispName, MtcString ppcUri) {
    return MtcConfJNI.Mtc_ConfGetInitiatorUri(iConfId, ppcDispName, ppcUri);
  }

  public static int Mtc_ConfGetPartpSize(int iConfId) {
    return MtcConfJNI.Mtc_ConfGetPartpSize(iConfId);
  }

  /**
   * iIndex is forwarded without any bounds check in Java.
   */
  public static int Mtc_ConfGetPartpUri(int iConfId, int iIndex, MtcString ppcDispName, MtcString ppcUri) {
    return MtcConfJNI.Mtc_ConfGetPartpUri(iConfId, iIndex, ppcDispName, ppcUri);
  }

  public static int Mtc_ConfGetPartpStat(int iConfId, int iIndex) {
    return MtcConfJNI.Mtc_ConfGetPartpStat(iConfId, iIndex);
  }

  public static boolean Mtc_ConfGetMicMute(int iConfId) {
    return MtcConfJNI.Mtc_ConfGetMicMute(iConfId);
  }

  public static int Mtc_ConfSetMicMute(int iConfId, boolean bMute) {
    return MtcConfJNI.Mtc_ConfSetMicMute(iConfId, bMute);
  }

  public static boolean Mtc_ConfGetSpkMute(int iConfId) {
    return MtcConfJNI.Mtc_ConfGetSpkMute(iConfId);
  }

  public static int Mtc_ConfSetSpkMute(int iConfId, boolean bMute) {
    return MtcConfJNI.Mtc_ConfSetSpkMute(iConfId, bMute);
  }

}

/*
 * A static pass-through layer for MtcCliJNI: each method forwards its arguments unchanged to the
 * same-named MtcCliJNI method and returns its result, if it has one. No fields are kept and no
 * call order is checked here. Any sequencing between calls such as Mtc_CliInit, Mtc_CliOpen,
 * Mtc_CliStart and Mtc_CliLogin is therefore left to MtcCliJNI. Implementing MtcCliConstants puts
 * that interface's constants in scope by simple name and makes them reachable through MtcCli too.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcCli implements MtcCliConstants {
  public static int Mtc_CliInit(String pcProfDir) {
    return MtcCliJNI.Mtc_CliInit(pcProfDir);
  }

  /**
   * Mtc_CliDestroy, Mtc_CliClose and Mtc_CliStop return void, so unlike their counterparts they
   * give the caller no result code.
   */
  public static void Mtc_CliDestroy() {
    MtcCliJNI.Mtc_CliDestroy();
  }

  public static int Mtc_CliOpen(String pcUserName) {
    return MtcCliJNI.Mtc_CliOpen(pcUserName);
  }

  public static void Mtc_CliClose() {
    MtcCliJNI.Mtc_CliClose();
  }

  public static int Mtc_CliStart() {
    return MtcCliJNI.Mtc_CliStart();
  }

  public static void Mtc_CliStop() {
    MtcCliJNI.Mtc_CliStop();
  }

  public static int Mtc_CliLogin(int iAccNetType, String pcAccNetIp) {
    return MtcCliJNI.Mtc_CliLogin(iAccNetType, pcAccNetIp);
  }

  public static int Mtc_CliRelogin(int iAccNetType, String pcAccNetIp) {
    return MtcCliJNI.Mtc_CliRelogin(iAccNetType, pcAccNetIp);
  }

  /**
   * All five values are passed in the order received. The wrapper does no null or format check on
   * the strings, so their handling is left to MtcCliJNI.
   */
  public static int Mtc_CliEnterAkaRsp(int iRegId, String pcRsp, String pcCk, String pcIk, String pcAuts) {
    return MtcCliJNI.Mtc_CliEnterAkaRsp(iRegId, pcRsp, pcCk, pcIk, pcAuts);
  }

  public static int Mtc_CliEnterDgstPwd(int iRegId, String pcPwd) {
    return MtcCliJNI.Mtc_CliEnterDgstPwd(iRegId, pcPwd);
  }

  public static int Mtc_CliRefresh() {
    return MtcCliJNI.Mtc_CliRefresh();
  }

  public static int Mtc_CliKeepAlive() {
    return MtcCliJNI.Mtc_CliKeepAlive();
  }

  public static int Mtc_CliLogout() {
    return MtcCliJNI.Mtc_CliLogout();
  }

  public static int Mtc_CliInfo(String pcType, String pcInfo) {
    return MtcCliJNI.Mtc_CliInfo(pcType, pcInfo);
  }

  public static int Mtc_CliGetRegState() {
    return MtcCliJNI.Mtc_CliGetRegState();
  }

  public static int Mtc_CliGetRegDate() {
    return MtcCliJNI.Mtc_CliGetRegDate();
  }

  public static boolean Mtc_CliGetDidReg() {
    return MtcCliJNI.Mtc_CliGetDidReg();
  }

  public static int Mtc_CliDrive(int zEvntId) {
    return MtcCliJNI.Mtc_CliDrive(zEvntId);
  }

  public static int Mtc_CliDetLclIp() {
    return MtcCliJNI.Mtc_CliDetLclIp();
  }

  /**
   * The caller's MtcNumber reference is handed on as-is, and the returned int is a separate value
   * from it.
   */
  public static int Mtc_CliDetLclIpv6(com.zenrimex.cmcc.app.lemon.MtcNumber pucIpv6) {
    return MtcCliJNI.Mtc_CliDetLclIpv6(pucIpv6);
  }

  public static int Mtc_CliSetLclIpAddrType() {
    return MtcCliJNI.Mtc_CliSetLclIpAddrType();
  }

  /**
   * This is the only method here that returns a String. Whether it can be null is decided by
   * MtcCliJNI, not by this wrapper.
   */
  public static String Mtc_CliGetDevId() {
    return MtcCliJNI.Mtc_CliGetDevId();
  }

  public static int Mtc_CliDownloadMmp() {
    return MtcCliJNI.Mtc_CliDownloadMmp();
  }

  public static int Mtc_CliNetUnavailable() {
    return MtcCliJNI.Mtc_CliNetUnavailable();
  }

  public static int Mtc_CliChkApp() {
    return MtcCliJNI.Mtc_CliChkApp();
  }

  /**
   * Like every method in this class, it performs no state check before the call and passes the JNI
   * result back unchanged.
   */
  public static int Mtc_CliRegDisc() {
    return MtcCliJNI.Mtc_CliRegDisc();
  }

}

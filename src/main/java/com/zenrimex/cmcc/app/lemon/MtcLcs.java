/*
 * Forwards its six arguments unchanged to the native Mtc_LcsActivate and returns that call's int
 * result.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcLcs implements MtcLcsConstants {
  
  public static int Mtc_LcsActivate(String pcServer, int iPort, String pcUri, 
      String pcFileName, String pcCompanyName, String pcProductName) {
    return MtcLcsJNI.Mtc_LcsActivate(pcServer, iPort, pcUri, 
        pcFileName, pcCompanyName, pcProductName);
  }

}

/*
 * Static pass-throughs that read and set a URI via MtcConfDbJNI native methods.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcConfDb {
  
  public static String Mtc_ConfDbGetFactUri() {
    return MtcConfDbJNI.Mtc_ConfDbGetFactUri();
  }

  public static int Mtc_ConfDbSetFactUri(String pcUri) {
    return MtcConfDbJNI.Mtc_ConfDbSetFactUri(pcUri);
  }

}

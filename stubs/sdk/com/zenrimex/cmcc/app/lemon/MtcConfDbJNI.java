/*
 * Stand-in for the vendor call engine's binding (com.zenrimex.cmcc.app.lemon), which can't be
 * had here (no native library): see MtcEngine.
 */
package com.zenrimex.cmcc.app.lemon;

/** The conference factory address, kept as set. */
public class MtcConfDbJNI {
    private static String factUri;

    public static synchronized String Mtc_ConfDbGetFactUri() {
        return factUri;
    }

    public static synchronized int Mtc_ConfDbSetFactUri(String pcUri) {
        factUri = pcUri;
        return 0;
    }
}

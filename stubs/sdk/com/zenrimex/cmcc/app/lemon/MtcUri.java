/*
 * Stand-in for the vendor call engine's binding (com.zenrimex.cmcc.app.lemon), which can't be
 * had here (no native library): see MtcEngine.
 */
package com.zenrimex.cmcc.app.lemon;
/** SIP addresses: a number in the realm signed in to, and the user part of an address. */
public class MtcUri {
    public static String Mtc_UriFormatX(String number, boolean telUri) {
        return "sip:" + number + "@" + MtcEngine.realm();
    }

    public static String Mtc_UriGetUserPart(String uri) {
        return MtcEngine.userPart(uri);
    }
}

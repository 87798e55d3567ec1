/*
 * Stand-in for the vendor call engine's binding (com.zenrimex.cmcc.app.lemon), which can't be
 * had here (no native library): see MtcEngine.
 */
package com.zenrimex.cmcc.app.lemon;
/** The voice module: registering it always works. */
public class MtcModVoip {
    public static int Mtc_ModVoip_Register() {
        return 0;
    }
}

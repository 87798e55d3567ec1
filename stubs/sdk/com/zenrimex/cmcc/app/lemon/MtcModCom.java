/*
 * Stand-in for the vendor call engine's binding (com.zenrimex.cmcc.app.lemon), which can't be
 * had here (no native library): see MtcEngine.
 */
package com.zenrimex.cmcc.app.lemon;
/** The common module: registering it always works. */
public class MtcModCom {
    public static int Mtc_ModCom_Register() {
        return 0;
    }
}

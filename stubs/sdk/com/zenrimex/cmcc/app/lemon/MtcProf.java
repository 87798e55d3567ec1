/*
 * Stand-in for the vendor call engine's binding (com.zenrimex.cmcc.app.lemon), which can't be
 * had here (no native library): see MtcEngine.
 */
package com.zenrimex.cmcc.app.lemon;
/** The provisioned users: the opened user is saved on provision. */
public class MtcProf {
    public static boolean Mtc_ProfExistUser(String user) {
        return MtcEngine.isProvisioned(user);
    }

    public static String Mtc_ProfGetCurUser() {
        return MtcEngine.openedUser();
    }

    public static int Mtc_ProfSaveProvision() {
        MtcEngine.saveProvision();
        return 0;
    }
}

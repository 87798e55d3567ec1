/*
 * Stand-in for the vendor call engine's binding (com.zenrimex.cmcc.app.lemon), which can't be
 * had here (no native library): see MtcEngine.
 */
package com.zenrimex.cmcc.app.lemon;

import android.content.Context;

/** The client's configuration, kept in the engine. */
public class MtcCliCfg {
    public static int Mtc_CliCfgSetLogDir(String dir) {
        MtcEngine.set("LogDir", dir);
        return 0;
    }

    public static int Mtc_CliCfgSetContext(Context context) {
        MtcEngine.set("Context", context);
        return 0;
    }

    public static int Mtc_CliCfgSetLicenseFileName(String fileName) {
        MtcEngine.set("LicenseFileName", fileName);
        return 0;
    }

    public static int Mtc_CliCfgSetTmrLenDelayReport(int length) {
        MtcEngine.set("TmrLenDelayReport", length);
        return 0;
    }
}

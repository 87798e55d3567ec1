/*
 * Stand-in for the vendor call engine's binding (com.zenrimex.cmcc.app.lemon), which can't be
 * had here (no native library): see MtcEngine.
 */
package com.zenrimex.cmcc.app.lemon;
/** The provisioning settings: the ring mute flag. */
public class MtcProvDb {
    public static boolean Mtc_ProvDbGetRingMute() {
        return (Boolean) MtcEngine.get("RingMute", false);
    }

    public static int Mtc_ProvDbSetRingMute(boolean mute) {
        MtcEngine.set("RingMute", mute);
        return 0;
    }
}

/*
 * Stand-in for the vendor call engine's binding (com.zenrimex.cmcc.app.lemon), which can't be
 * had here (no native library): see MtcEngine.
 */
package com.zenrimex.cmcc.app.lemon;
/**
 * Call sessions, over MtcEngine: calls, answers and hang-ups; this engine's calls are voice and
 * video alike, held and transferred by none. Results: 0 done, 1 refused (an unknown session).
 */
public class MtcCall {
    public static int Mtc_SessCall(String uri, Object cookie, boolean audio, boolean video) {
        return MtcEngine.call(uri, video);
    }

    public static int Mtc_SessAnswer(int sessId, Object cookie, boolean audio, boolean video) {
        return MtcEngine.answer(sessId);
    }

    public static int Mtc_SessTerm(int sessId, int reason) {
        return MtcEngine.terminate(sessId);
    }

    private static int live(int sessId) {
        return MtcEngine.session(sessId) == null ? 1 : 0;
    }

    public static int Mtc_SessSetMicMute(int sessId, boolean mute) {
        return live(sessId);
    }

    public static int Mtc_SessHold(int sessId) {
        return 1;
    }

    public static int Mtc_SessUnhold(int sessId) {
        return 1;
    }

    public static int Mtc_SessUpdate(int sessId, boolean audio, boolean video) {
        return 1;
    }

    public static int Mtc_SessUpdateRsp(int sessId, boolean audio, boolean video) {
        return 1;
    }

    public static int Mtc_SessUTrsf(int sessId, String uri) {
        return 1;
    }

    public static int Mtc_SessDtmf(int sessId, int type) {
        return live(sessId);
    }

    public static int Mtc_SessInfo(int sessId, String info) {
        return live(sessId);
    }

    public static boolean Mtc_SessHasHold(int sessId) {
        return false;
    }

    public static boolean Mtc_SessHasHeld(int sessId) {
        return false;
    }

    /** The peer's display name and address. */
    public static int Mtc_SessGetPeerId(int sessId, MtcString dispName, MtcString uri) {
        MtcEngine.Session session = MtcEngine.session(sessId);
        if (session == null) {
            return 1;
        }
        dispName.setValue(session.peer);
        uri.setValue("sip:" + session.peer + "@" + MtcEngine.realm());
        return 0;
    }

    public static boolean Mtc_SessPeerOfferVideo(int sessId) {
        MtcEngine.Session session = MtcEngine.session(sessId);
        return session != null && session.video;
    }

    public static boolean Mtc_SessHasVideo(int sessId) {
        return Mtc_SessPeerOfferVideo(sessId);
    }

    public static int Mtc_SessVideoStart(int sessId) {
        return Mtc_SessHasVideo(sessId) ? 0 : 1;
    }

    public static int Mtc_SessCameraAttach(int sessId, String captureId) {
        return live(sessId);
    }

    public static int Mtc_SessCameraDetach(int sessId) {
        return live(sessId);
    }

    /** The session's name, which its video render source is called by. */
    public static String Mtc_SessGetName(int sessId) {
        return "session" + sessId;
    }

    public static int Mtc_SessGetVideoLocalSize(int sessId, MtcNumber width, MtcNumber height) {
        width.setValue(640);
        height.setValue(480);
        return live(sessId);
    }
}

/*
 * Stand-in for the vendor call engine's callback binding (com.zenrimex.cmcc.app.lemon.callback),
 * which can't be had here: see MtcEngine, which posts these callbacks on the main looper.
 */
package com.zenrimex.cmcc.app.lemon.callback;

/** The one listener of call events; MtcEngine raises them through the static helpers. */
public class MtcCallCb {
    private static Callback callback;

    public interface Callback {
        void mtcCallCbIncoming(int dwSessId);
        void mtcCallCbOutgoing(int dwSessId);
        void mtcCallCbAlerted(int dwSessId, int dwAlertType);
        void mtcCallCbPracked(int dwSessId);
        void mtcCallCbTalking(int dwSessId);
        void mtcCallCbTermed(int dwSessId, int dwStatCode);
        void mtcCallCbMdfyAcpt(int dwSessId);
        void mtcCallCbMdfyed(int dwSessId);
        void mtcCallCbMdfyReq(int dwSessId);
        void mtcCallCbHoldOk(int dwSessId);
        void mtcCallCbHoldFailed(int dwSessId);
        void mtcCallCbUnHoldOk(int dwSessId);
        void mtcCallCbUnHoldFailed(int dwSessId);
        void mtcCallCbHeld(int dwSessId);
        void mtcCallCbUnHeld(int dwSessId);
        void mtcCallCbAddAudioOk(int dwSessId);
        void mtcCallCbAddAudioFailed(int dwSessId);
        void mtcCallCbRmvAudioOk(int dwSessId);
        void mtcCallCbRmvAudioFailed(int dwSessId);
        void mtcCallCbAddAudioReq(int dwSessId);
        void mtcCallCbAddVideoOk(int dwSessId);
        void mtcCallCbAddVideoFailed(int dwSessId, int dwStatCode);
        void mtcCallCbRmvVideoOk(int dwSessId);
        void mtcCallCbRmvVideoFailed(int dwSessId, int dwStatCode);
        void mtcCallCbAddVideoReq(int dwSessId);
        void mtcCallCbRefered(int dwSessId);
        void mtcCallCbTrsfAcpt(int dwSessId);
        void mtcCallCbTrsfTerm(int dwSessId);
        void mtcCallCbTrsfFailed(int dwSessId);
        void mtcCallCbRedirect(int dwSessId);
        void mtcCallCbInfo(int dwSessId, String info);
        void mtcCallCbReplaced(int dwSessId);
        void mtcCallCbReplaceOk(int dwSessId);
        void mtcCallCbReplaceFailed(int dwSessId);
        void mtcCallCbSetRtpConnectivity(int dwSessId, boolean bConnected);
        void mtcCallCbCamDisconned(int dwSessId);
        void mtcCallCbVideoSize(int dwSessId, int dwWidth, int dwHeight, int dwOrientation);
        void mtcCallCbNetStaChanged(int dwSessId, boolean bVideo, boolean bSend, int iType);
        void mtcCallCbVideoIncomingSta(int dwSessId, int dwParm1, int dwParm2);
        void mtcCallCbVideoOutgoingSta(int dwSessId, int dwParm1, int dwParm2);
        void mtcCallCbVideoProtectSta(int dwSessId, int dwParm1, int dwParm2);
        void mtcCallCbCaptureFramerate(int dwSessId, int dwParm);
        void MtcCallCbCaptureSize(int dwSessId, int dwWidth, int dwHeight);
        void MtcCallCbPartpUpdted(int dwConfId, int dwStatCode, String uri);
        void mtcCallCbSetError(int dwSessId, int dwStatCode);
        void mtcCallCbAddAudioCancel(int dwSessId);
        void mtcCallCbAddVideoCancel(int dwSessId);
    }

    public static void setCallback(Callback cb) {
        callback = cb;
    }

    public static void incoming(int id) {
        if (callback != null) {
            callback.mtcCallCbIncoming(id);
        }
    }

    public static void outgoing(int id) {
        if (callback != null) {
            callback.mtcCallCbOutgoing(id);
        }
    }

    public static void alerted(int id, int alertType) {
        if (callback != null) {
            callback.mtcCallCbAlerted(id, alertType);
        }
    }

    public static void talking(int id) {
        if (callback != null) {
            callback.mtcCallCbTalking(id);
        }
    }

    public static void termed(int id, int statCode) {
        if (callback != null) {
            callback.mtcCallCbTermed(id, statCode);
        }
    }
}

/*
 * Stand-in for the vendor call engine's callback binding (com.zenrimex.cmcc.app.lemon.callback),
 * which can't be had here: see MtcEngine, which posts these callbacks on the main looper.
 */
package com.zenrimex.cmcc.app.lemon.callback;

/** The one listener of conference events. This engine has no conference server, so none comes. */
public class MtcConfCb {
    private static Callback callback;

    public interface Callback {
        void mtcConfCbIncoming(int dwConfId);
        void mtcConfCbOutgoing(int dwConfId);
        void mtcConfCbAlerted(int dwConfId);
        void mtcConfCbConned(int dwConfId);
        void mtcConfCbDisced(int dwConfId, int dwStatCode);
        void mtcConfCbIvtAcpt(int dwConfId, String uri);
        void mtcConfCbIvtFail(int dwConfId, String uri);
        void mtcConfCbKickAcpt(int dwConfId, String uri);
        void mtcConfCbKickFail(int dwConfId, String uri);
        void mtcConfCbPtptUpdt(int dwConfId, int dwStatCode, String uri);
        void mtcConfCbMdfyAcpt(int dwConfId);
        void mtcConfCbMdfyed(int dwConfId);
        void mtcConfCbHoldOk(int dwConfId);
        void mtcConfCbHoldFailed(int dwConfId);
        void mtcConfCbUnHoldOk(int dwConfId);
        void mtcConfCbUnHoldFailed(int dwConfId);
        void mtcConfCbHeld(int dwConfId);
        void mtcConfCbUnHeld(int dwConfId);
        void mtcConfCbNetStaChanged(int dwConfId, boolean bSend, int iType);
        void mtcConfCbError(int dwConfId, int dwStatCode);
    }

    public static void setCallback(Callback cb) {
        callback = cb;
    }
}

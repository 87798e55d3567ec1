/*
 * Callback contract for one call session's events: start, progress and termination; conference and
 * participant changes; hold and unhold; updates; merges; USSD and TTY input; handover between
 * access types; and the start of video rendering. Every method receives the RcsCallSession it
 * concerns, and each failure callback also receives a ReasonInfo.
 */
package com.zenrimex.rcs.sdk.listener;

import android.view.SurfaceView;

import com.zenrimex.rcs.sdk.call.RcsCallSession;
import com.zenrimex.rcs.sdk.call.RcsConferenceState;
import com.zenrimex.rcs.sdk.call.ReasonInfo;

public interface RcsCallSessionListener {
    void callSessionStarted(RcsCallSession session);

    void callSessionStartFailed(RcsCallSession session, ReasonInfo reason);

    void callSessionTerminated(RcsCallSession session, ReasonInfo reason);

    void callSessionProgressing(RcsCallSession session);


    void callSessionMultipartyStateChanged(RcsCallSession session, boolean isMultiparty);

    void callSessionConferenceStateUpdated(RcsCallSession session, RcsConferenceState state);

    void callSessionConferenceExtendFailed(RcsCallSession session, ReasonInfo reason);

    /**
     * Extend callbacks pass the existing session together with a second, new session.
     */
    void callSessionConferenceExtendReceived(RcsCallSession session, RcsCallSession newSession);

    void callSessionConferenceExtended(RcsCallSession session, RcsCallSession newSession);


    void callSessionInviteParticipantsRequestDelivered(RcsCallSession session);

    void callSessionInviteParticipantsRequestFailed(RcsCallSession session, ReasonInfo reason);


    void callSessionRemoveParticipantsRequestDelivered(RcsCallSession session);

    void callSessionRemoveParticipantsRequestFailed(RcsCallSession session, ReasonInfo reason);


    void callSessionHoldReceived(RcsCallSession session);

    void callSessionHoldFailed(RcsCallSession session, ReasonInfo reason);

    void callSessionHeld(RcsCallSession session);


    void callSessionUnHoldReceived(RcsCallSession session);

    void callSessionUnHold(RcsCallSession session);

    void callSessionUnHoldFailed(RcsCallSession session, ReasonInfo reason);


    void callSessionUpdated(RcsCallSession session);

    void callSessionUpdateReceived(RcsCallSession session);

    void callSessionUpdateFailed(RcsCallSession session, ReasonInfo reason);

    void callSessionStatusChanged(RcsCallSession session);


    /**
     * Merge start reports the new session as well, while completion and failure report only the
     * original one.
     */
    void callSessionMergeStarted(RcsCallSession session, RcsCallSession newSession);

    void callSessionMergeComplete(RcsCallSession session);

    void callSessionMergeFailed(RcsCallSession session, ReasonInfo reason);


    /**
     * USSD delivery carries a count alongside the message text; TTY mode arrives as a raw int.
     */
    void callSessionUssdMessageReceived(RcsCallSession session, int count, String message);

    void callSessionTtyModeReceived(RcsCallSession session, int mode);


    /**
     * Source and destination access types are plain ints, and both the success and the failure
     * variant carry a ReasonInfo.
     */
    void callSessionHandover(RcsCallSession session, int srcAccessType, int destAccessType, ReasonInfo reason);

    void callSessionHandoverFailed(RcsCallSession session, int srcAccessType, int destAccessType, ReasonInfo reason);

    // video call
    void onVideoCallRenderStarted(RcsCallSession rcsCallSession, SurfaceView surfaceView, int videoType, String sdp, int width, int height);
}

/*
 * Turns call-engine events into updates on the SDK's call sessions and into listener calls. init
 * stores a Context and registers four callback sets: one-to-one calls with MtcCallCb, conferences
 * with MtcConfCb, and media with ZmfAudio and ZmfVideo. Most handlers fetch the RcsCallSession
 * stored under the engine's session or conference id from RcsCallManager. They change its state or
 * call type and notify its listener when one is set. Incoming calls and conferences are instead
 * created here and announced through the service listener. The static list of connected conference
 * ids lets a disconnect be read either as a normal end or as a failed start, extend or merge, and
 * ending the last session stops audio.
 */
package com.zenrimex.rcs.sdk.delegate;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;

import com.zenrimex.cmcc.app.lemon.MtcCall;
import com.zenrimex.cmcc.app.lemon.MtcConf;
import com.zenrimex.cmcc.app.lemon.MtcString;
import com.zenrimex.cmcc.app.lemon.MtcUri;
import com.zenrimex.cmcc.app.lemon.callback.MtcCallCb;
import com.zenrimex.cmcc.app.lemon.callback.MtcConfCb;
import com.zenrimex.cmcc.app.zmf.ZmfAudio;
import com.zenrimex.cmcc.app.zmf.ZmfVideo;
import com.zenrimex.rcs.sdk.call.RcsAudioManager;
import com.zenrimex.rcs.sdk.call.RcsCallDefines;
import com.zenrimex.rcs.sdk.call.RcsCallSession;
import com.zenrimex.rcs.sdk.call.RcsConferenceState;
import com.zenrimex.rcs.sdk.call.RcsVideoCallProvider;
import com.zenrimex.rcs.sdk.call.ReasonInfo;
import com.zenrimex.rcs.sdk.common.Debug;
import com.zenrimex.rcs.sdk.listener.RcsCallServiceListener;
import com.zenrimex.rcs.sdk.manager.RcsCallManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every member is static, so one Context, one connected-conference list and one set of registered
 * handlers serve the whole process; init is the only entry point outside the class.
 */
public class RcsCallDelegate {

    private static final String TAG = RcsCallDelegate.class.getSimpleName();

    /**
     * Context passed to createCallSession whenever an event creates a session; it is null until
     * init runs and is overwritten by each later init call.
     */
    private static Context mContext;

    // Conference ids that have reached the connected state
    private static List<Integer> mConnectedConfIds = new ArrayList<>();

    /**
     * Each handler here keys on dwSessId. Apart from mtcCallCbIncoming and mtcCallCbNetStaChanged,
     * each one reads the session returned by getCallSession without checking it. A session must
     * therefore already be registered under that id before the event arrives.
     */
    private static void initCallback() {
        MtcCallCb.setCallback(new MtcCallCb.Callback() {
            @Override
            public void mtcCallCbIncoming(int dwSessId) {
                MtcString partpId = new MtcString();
                MtcString dispName = new MtcString();
                // Mtc_SessGetPeerId fills the two MtcString holders; only partpId is read
                // afterwards, to get the user part used as the number.
                MtcCall.Mtc_SessGetPeerId(dwSessId, dispName, partpId);
                boolean isVideo = MtcCall.Mtc_SessPeerOfferVideo(dwSessId);
                String peerNumber = MtcUri.Mtc_UriGetUserPart(partpId.getValue());

                // The context stored by init is required here. The new session starts in INITIATED
                // and is marked incoming before any listener sees it, so onCallIncoming never
                // receives a half-filled session.
                RcsCallSession s = RcsCallManager.getInstance().createCallSession(mContext, null);
                s.setCallNumber(peerNumber);
                s.setSessId(dwSessId);
                s.setInComing(true);
                s.setCallType(isVideo ? RcsCallDefines.CALL_TYPE_ONE_VIDEO : RcsCallDefines.CALL_TYPE_ONE_VOICE);
                s.setState(RcsCallSession.State.INITIATED);

                // On this path the video provider gets the engine id for voice and video calls
                // alike. The outgoing path sets it only when the session has video.
                RcsVideoCallProvider vp = s.getVideoCallProvider();
                vp.setSessId(dwSessId);

                // The session-listener check comes after onCallIncoming. A listener attached
                // during that call therefore also gets the update saying the call is not
                // multiparty.
                RcsCallServiceListener serviceListener = RcsCallManager.getInstance().getCallServiceListener();
                if (serviceListener != null) {
                    serviceListener.onCallIncoming(s);
                }

                if (s.getListener() != null) {
                    s.getListener().callSessionMultipartyStateChanged(s, false);
                }

                Log.e("eagle", s.toString());
            }

            @Override
            public void mtcCallCbOutgoing(int dwSessId) {
                Debug.log(TAG, "mtcCallCbOutgoing");

                //首先获得用户的标识和显示的标识
                MtcString partpId = new MtcString();
                MtcString dispName = new MtcString();
                MtcCall.Mtc_SessGetPeerId(dwSessId, dispName, partpId);

                // Video is tested with Mtc_SessHasVideo here, where the incoming path asks
                // Mtc_SessPeerOfferVideo about the peer's offer.
                boolean isVideo = MtcCall.Mtc_SessHasVideo(dwSessId);

                MtcUri.Mtc_UriGetUserPart(partpId.getValue());

                RcsCallSession session = RcsCallManager.getInstance().getCallSession(dwSessId);
                session.setInComing(false);
                session.setState(RcsCallSession.State.NEGOTIATING);
                if (isVideo) {
                    RcsVideoCallProvider callProvider = session.getVideoCallProvider();
                    callProvider.setSessId(dwSessId);
                }

                if (session.getListener() != null) {
                    session.getListener().callSessionProgressing(session);
                }
            }

            @Override
            public void mtcCallCbAlerted(int dwSessId, int dwAlertType) {
                RcsCallSession session = RcsCallManager.getInstance().getCallSession(dwSessId);
                session.setState(RcsCallSession.State.NEGOTIATING);
                if (session.getListener() != null) {
                    session.getListener().callSessionProgressing(session);
                }
            }

            @Override
            public void mtcCallCbPracked(int dwSessId) {


            }

            @Override
            public void mtcCallCbTalking(int dwSessId) {
                Debug.log(TAG, "mtcCallCbTalking");

                //首先获得用户的标识和显示的标识
                MtcString partpId = new MtcString();
                MtcString dispName = new MtcString();
                MtcCall.Mtc_SessGetPeerId(dwSessId, dispName, partpId);
                MtcUri.Mtc_UriGetUserPart(partpId.getValue());

                boolean isVideo = MtcCall.Mtc_SessHasVideo(dwSessId);
                if (isVideo) {
                    MtcCall.Mtc_SessVideoStart(dwSessId);
                }

                RcsCallSession session = RcsCallManager.getInstance().getCallSession(dwSessId);
                session.setState(RcsCallSession.State.ESTABLISHED);
                if (session.getListener() != null) {
                    session.getListener().callSessionStarted(session);
                }
            }

            @Override
            public void mtcCallCbTermed(int dwSessId, int dwStatCode) {
                Debug.log(TAG, "mtcCallCbTermed");

                MtcString partpId = new MtcString();
                MtcString dispName = new MtcString();
                MtcCall.Mtc_SessGetPeerId(dwSessId, dispName, partpId);
                MtcUri.Mtc_UriGetUserPart(partpId.getValue());

                RcsCallSession session = RcsCallManager.getInstance().getCallSession(dwSessId);
                session.setState(RcsCallSession.State.TERMINATED);
                if (session.getListener() != null) {
                    ReasonInfo reasonInfo = new ReasonInfo(152, dwStatCode);
                    session.getListener().callSessionTerminated(session, reasonInfo);
                }

                // The session is removed only after its listener has been told. Audio is stopped
                // and onAllCallsEnd sent only when no sessions remain. With two calls, ending one
                // leaves a list of size 1 and audio keeps running.
                RcsCallManager.getInstance().removeCallSession(dwSessId);
                if (RcsCallManager.getInstance().getListCallSessions().size() == 0) {
                    RcsAudioManager.stopAudio();
                    RcsCallServiceListener serviceListener = RcsCallManager.getInstance().getCallServiceListener();
                    if (serviceListener != null) {
                        serviceListener.onAllCallsEnd();
                    }
                }
            }

            @Override
            public void mtcCallCbMdfyAcpt(int dwSessId) {
            }

            @Override
            public void mtcCallCbMdfyed(int dwSessId) {
                Debug.log(TAG, "mtcCallCbMdfyed sessId=" + dwSessId);
                RcsCallSession session = RcsCallManager.getInstance().getCallSession(dwSessId);
                session.setState(RcsCallSession.State.ESTABLISHED);
                RcsCallManager.getInstance().removeCallSession(dwSessId);

                MtcString dispName = new MtcString();
                MtcString pccUri = new MtcString();
                MtcCall.Mtc_SessGetPeerId(dwSessId, dispName, pccUri);
                String organizerPhoneNumber = MtcUri.Mtc_UriGetUserPart(pccUri.getValue());

                // The replacement session carries the same dwSessId as the one just removed; it is
                // not marked as a conference and gets no call type here.
                RcsCallSession otherRcsCallSession = RcsCallManager.getInstance().createCallSession(mContext, null);
                otherRcsCallSession.setCallNumber(organizerPhoneNumber);
                otherRcsCallSession.setSessId(dwSessId);
                otherRcsCallSession.setInComing(true);

                if (session.getListener() != null) {
                    session.getListener().callSessionConferenceExtendReceived(session, otherRcsCallSession);
                }
            }

            @Override
            public void mtcCallCbMdfyReq(int dwSessId) {
            }

            @Override
            public void mtcCallCbHoldOk(int dwSessId) {
                Debug.log(TAG, "mtcCallCbHoldOk sessId=" + dwSessId);
                RcsCallSession session = RcsCallManager.getInstance().getCallSession(dwSessId);
                session.setState(RcsCallSession.State.HOLD);
                if (session.getListener() != null) {
                    session.getListener().callSessionHeld(session);
                }
            }

            @Override
            public void mtcCallCbHoldFailed(int dwSessId) {
                Debug.log(TAG, "mtcCallCbHoldFailed sessId=" + dwSessId);
                RcsCallSession session = RcsCallManager.getInstance().getCallSession(dwSessId);
                session.setState(RcsCallSession.State.ESTABLISHED);
                if (session.getListener() != null) {
                    ReasonInfo reasonInfo = new ReasonInfo(155);
                    session.getListener().callSessionHoldFailed(session, reasonInfo);
                }
            }

            @Override
            public void mtcCallCbUnHoldOk(int dwSessId) {
                Debug.log(TAG, "mtcCallCbUnHoldOk sessId=" + dwSessId);
                RcsCallSession session = RcsCallManager.getInstance().getCallSession(dwSessId);
                session.setState(RcsCallSession.State.ESTABLISHED);
                if (session.getListener() != null) {
                    session.getListener().callSessionUnHold(session);
                }
            }

            @Override
            public void mtcCallCbUnHoldFailed(int dwSessId) {
                Debug.log(TAG, "mtcCallCbUnHoldFailed sessId=" + dwSessId);
                RcsCallSession session = RcsCallManager.getInstance().getCallSession(dwSessId);
                session.setState(RcsCallSession.State.HOLD);
                if (session.getListener() != null) {
                    ReasonInfo reasonInfo = new ReasonInfo(156);
                    session.getListener().callSessionUnHoldFailed(session, reasonInfo);
                }
            }

            @Override
            public void mtcCallCbHeld(int dwSessId) {
                Debug.log(TAG, "mtcCallCbHeld sessId=" + dwSessId);
                RcsCallSession session = RcsCallManager.getInstance().getCallSession(dwSessId);
                session.setState(RcsCallSession.State.HELD);
                if (session.getListener() != null) {
                    session.getListener().callSessionHoldReceived(session);
                }
            }

            @Override
            public void mtcCallCbUnHeld(int dwSessId) {
                Debug.log(TAG, "mtcCallCbUnHeld sessId=" + dwSessId);
                RcsCallSession session = RcsCallManager.getInstance().getCallSession(dwSessId);
                session.setState(RcsCallSession.State.ESTABLISHED);
                if (session.getListener() != null) {
                    session.getListener().callSessionUnHoldReceived(session);
                }
            }

            @Override
            public void mtcCallCbAddAudioOk(int dwSessId) {
            }

            @Override
            public void mtcCallCbAddAudioFailed(int dwSessId) {
            }

            @Override
            public void mtcCallCbRmvAudioOk(int dwSessId) {
            }

            @Override
            public void mtcCallCbRmvAudioFailed(int dwSessId) {
            }

            @Override
            public void mtcCallCbAddAudioReq(int dwSessId) {
            }

            @Override
            public void mtcCallCbAddVideoOk(int dwSessId) {
                Debug.log(TAG, "mtcCallCbAddVideoOk sessId=" + dwSessId);
                RcsCallSession session = RcsCallManager.getInstance().getCallSession(dwSessId);
                session.setCallType(RcsCallDefines.CALL_TYPE_ONE_VIDEO);
                if (session.getListener() != null) {
                    session.getListener().callSessionUpdated(session);
                }
            }

            @Override
            public void mtcCallCbAddVideoFailed(int dwSessId, int dwStatCode) {
                Debug.log(TAG, "mtcCallCbAddVideoFailed sessId=" + dwSessId);
                RcsCallSession session = RcsCallManager.getInstance().getCallSession(dwSessId);
                session.setCallType(RcsCallDefines.CALL_TYPE_ONE_VOICE);
                if (session.getListener() != null) {
                    ReasonInfo reasonInfo = new ReasonInfo(154, dwStatCode);
                    session.getListener().callSessionUpdateFailed(session, reasonInfo);
                }
            }

            @Override
            public void mtcCallCbRmvVideoOk(int dwSessId) {
                Debug.log(TAG, "mtcCallCbRmvVideoOk sessId=" + dwSessId);
                RcsCallSession session = RcsCallManager.getInstance().getCallSession(dwSessId);
                session.setCallType(RcsCallDefines.CALL_TYPE_ONE_VOICE);
                if (session.getListener() != null) {
                    session.getListener().callSessionUpdated(session);
                }
            }

            @Override
            public void mtcCallCbRmvVideoFailed(int dwSessId, int dwStatCode) {
                Debug.log(TAG, "mtcCallCbRmvVideoFailed sessId=" + dwSessId);
                RcsCallSession session = RcsCallManager.getInstance().getCallSession(dwSessId);
                session.setCallType(RcsCallDefines.CALL_TYPE_ONE_VIDEO);
                if (session.getListener() != null) {
                    ReasonInfo reasonInfo = new ReasonInfo(154,
                            dwStatCode);
                    session.getListener().callSessionUpdateFailed(session, reasonInfo);
                }
            }

            @Override
            public void mtcCallCbAddVideoReq(int dwSessId) {
                Debug.log(TAG, "mtcCallCbAddVideoReq sessId=" + dwSessId);
                RcsCallSession session = RcsCallManager.getInstance().getCallSession(dwSessId);
                if (session.getListener() != null) {
                    session.getListener().callSessionUpdateReceived(session);
                }
            }

            @Override
            public void mtcCallCbRefered(int dwSessId) {
            }

            @Override
            public void mtcCallCbTrsfAcpt(int dwSessId) {
                RcsCallSession session = RcsCallManager.getInstance().getCallSession(dwSessId);
                session.setState(RcsCallSession.State.TERMINATING);
                if (session.getListener() != null) {
                    session.getListener().callSessionUpdated(session);
                }

            }

            @Override
            public void mtcCallCbTrsfTerm(int dwSessId) {
            }

            @Override
            public void mtcCallCbTrsfFailed(int dwSessId) {
                RcsCallSession session = RcsCallManager.getInstance().getCallSession(dwSessId);
                if (session.getListener() != null) {
                    ReasonInfo reasonInfo = new ReasonInfo(153);
                    session.getListener().callSessionUpdateFailed(session, reasonInfo);
                }
            }

            @Override
            public void mtcCallCbRedirect(int dwSessId) {
            }

            @Override
            public void mtcCallCbInfo(int dwSessId, String info) {
                RcsCallSession session = RcsCallManager.getInstance().getCallSession(dwSessId);
                if (session.getListener() != null) {
                    session.getListener().callSessionUssdMessageReceived(session,
                            0, info);
                }
            }

            @Override
            public void mtcCallCbReplaced(int dwSessId) {
            }

            @Override
            public void mtcCallCbReplaceOk(int dwSessId) {
            }

            @Override
            public void mtcCallCbReplaceFailed(int dwSessId) {
            }

            @Override
            public void mtcCallCbSetRtpConnectivity(int dwSessId, boolean bConnected) {
            }

            @Override
            public void mtcCallCbCamDisconned(int dwSessId) {
            }

            @Override
            public void mtcCallCbVideoSize(int dwSessId, int dwWidth, int dwHeight, int dwOrientation) {
            }

            @Override
            public void mtcCallCbNetStaChanged(int dwSessId, boolean bVideo, boolean bSend, int iType) {
                Log.e("eagle", "mtcCallCbNetStaChanged; dwSessId = " + dwSessId + ",bVideo = " + bVideo + ",bSend = " + bSend + ",iType = " + iType);

                RcsCallSession session = RcsCallManager.getInstance().getCallSession(dwSessId);
                // Only the receiving side's network state is forwarded, as the session state
                if (!bSend && session != null) {
                    // iType is passed to setState unchanged. The session's state then holds this
                    // network value until the next handler sets another state.
                    session.setState(iType);
                    if (session.getListener() != null) {
                        session.getListener().callSessionStatusChanged(session);
                    }
                }
            }

            @Override
            public void mtcCallCbVideoIncomingSta(int dwSessId, int dwParm1, int dwParm2) {
            }

            @Override
            public void mtcCallCbVideoOutgoingSta(int dwSessId, int dwParm1, int dwParm2) {
            }

            @Override
            public void mtcCallCbVideoProtectSta(int dwSessId, int dwParm1, int dwParm2) {
            }

            @Override
            public void mtcCallCbCaptureFramerate(int dwSessId, int dwParm) {
            }

            @Override
            public void MtcCallCbCaptureSize(int dwSessId, int dwWidth, int dwHeight) {
            }

            @Override
            public void MtcCallCbPartpUpdted(int dwConfId, int dwStatCode, String uri) {
            }

            @Override
            public void mtcCallCbSetError(int dwSessId, int dwStatCode) {
                //参数设置失败时
            }

            @Override
            public void mtcCallCbAddAudioCancel(int dwSessId) {
            }

            @Override
            public void mtcCallCbAddVideoCancel(int dwSessId) {
            }

        });
    }

    /**
     * Conference handlers use dwConfId the same way the call handlers use dwSessId. Each
     * conference session gets setSessId(dwConfId), so later conference events can find it through
     * getCallSession.
     */
    private static void initMultiCallback() {
        MtcConfCb.setCallback(new MtcConfCb.Callback() {
            @Override
            public void mtcConfCbIncoming(int dwConfId) {
                Debug.log(TAG, "mtcConfCbIncoming");
                ArrayList<RcsCallSession> rcsCallSessions = RcsCallManager.getInstance().getListCallSessions();
                for (RcsCallSession rcsCallSession : rcsCallSessions) {
                    if (rcsCallSession.isConference()) {
                        RcsCallManager.getInstance().rejectSession(dwConfId, true);
                        return;
                    }
                }

                MtcString dispName = new MtcString();
                MtcString pccUri = new MtcString();
                // For a conference, the shown number comes from the initiator's URI rather than a
                // peer id; its user part becomes the call number.
                MtcConf.Mtc_ConfGetInitiatorUri(dwConfId, dispName, pccUri);
                String organizerPhoneNumber = MtcUri.Mtc_UriGetUserPart(pccUri.getValue());

                RcsCallSession cs = RcsCallManager.getInstance().createCallSession(mContext, null);
                cs.setCallNumber(organizerPhoneNumber);
                cs.setSessId(dwConfId);
                cs.setInComing(true);
                cs.setConference(true);

                RcsCallServiceListener serviceListener = RcsCallManager.getInstance().getCallServiceListener();
                if (serviceListener != null) {
                    serviceListener.onCallIncoming(cs);
                }
            }

            @Override
            public void mtcConfCbOutgoing(int dwConfId) {
                Debug.log(TAG, "mtcConfCbOutgoing");
                //首先获得用户的标识和显示的标识
                MtcString dispName = new MtcString();
                MtcString pccUri = new MtcString();
                MtcConf.Mtc_ConfGetInitiatorUri(dwConfId, dispName, pccUri);
                String organizerPhoneNumber = MtcUri.Mtc_UriGetUserPart(pccUri.getValue());

                RcsCallSession session = RcsCallManager.getInstance().getCallSession(dwConfId);
                session.setConference(true);
                session.setState(RcsCallSession.State.NEGOTIATING);
                session.setSessId(dwConfId);
                session.setCallNumber(organizerPhoneNumber);
                session.setInComing(false);

                if (session.getListener() != null) {
                    session.getListener().callSessionProgressing(session);
                }
            }

            @Override
            public void mtcConfCbAlerted(int dwConfId) {
            }

            @Override
            public void mtcConfCbConned(int dwConfId) {
                Debug.log(TAG, "mtcConfCbConned");
                mConnectedConfIds.add(dwConfId);

                MtcString dispName = new MtcString();
                MtcString pccUri = new MtcString();
                MtcConf.Mtc_ConfGetInitiatorUri(dwConfId, dispName, pccUri);
                String organizerPhoneNumber = MtcUri.Mtc_UriGetUserPart(pccUri.getValue());
                RcsCallSession session = RcsCallManager.getInstance().getCallSession(dwConfId);
                session.setState(RcsCallSession.State.ESTABLISHED);
                session.setCallType(RcsCallDefines.CALL_TYPE_LST_VOICE);

                // The cookie maps string keys to integers, and its conf_create_type entry chooses
                // the listener callback. With no cookie, the conference counts as a plain start
                // and callSessionStarted fires.
                HashMap<String, Integer> cookie = (HashMap<String, Integer>)
                        MtcConf.Mtc_ConfGetCookie(dwConfId);
                if (cookie == null) {
                    if (session.getListener() != null) {
                        session.getListener().callSessionStarted(session);
                    }
                } else {
                    Integer confType = cookie.get("conf_create_type");
                    // For EXTEND, a second session with the initiator's number and the same
                    // conference id is created and passed to callSessionConferenceExtended. The
                    // original session is then reported as multiparty.
                    if (confType.equals(RcsCallDefines.CONF_CREATE_TYPE_EXTEND)) {
                        RcsCallSession rcsCallSession = RcsCallManager.getInstance().createCallSession(mContext, null);
                        rcsCallSession.setState(RcsCallSession.State.ESTABLISHED);
                        rcsCallSession.setCallNumber(organizerPhoneNumber);
                        rcsCallSession.setSessId(dwConfId);
                        if (session.getListener() != null) {
                            session.getListener().callSessionConferenceExtended(session, rcsCallSession);
                            session.getListener().callSessionMultipartyStateChanged(session, true);
                        }
                    } else if (confType.equals(RcsCallDefines.CONF_CREATE_TYPE_MERGE)) {
                        if (session.getListener() != null) {
                            session.getListener().callSessionMergeComplete(session);
                        }
                    } else {
                        if (session.getListener() != null) {
                            session.getListener().callSessionStarted(session);
                         }
                    }

                    // Only after the listener is told does an extend invite the call named by
                    // conf_extend_session_id into the conference. For example, a cookie holding
                    // EXTEND and session id 7 leads to Mtc_ConfIvtSess(dwConfId, 7), while the
                    // value -1 skips the invitation.
                    if (confType.equals(RcsCallDefines.CONF_CREATE_TYPE_EXTEND)) {
                        Integer sessionId = cookie.get("conf_extend_session_id");
                        if (sessionId != -1) {
                            MtcConf.Mtc_ConfIvtSess(dwConfId, sessionId);
                        }
                    }
                }
            }

            @Override
            public void mtcConfCbDisced(int dwConfId, int dwStatCode) {
                Debug.log(TAG, "mtcConfCbDisced");
                MtcString dispName = new MtcString();
                MtcString pccUri = new MtcString();
                MtcConf.Mtc_ConfGetInitiatorUri(dwConfId, dispName, pccUri);
                MtcUri.Mtc_UriGetUserPart(pccUri.getValue());

                RcsCallSession session = RcsCallManager.getInstance().getCallSession(dwConfId);
                session.setState(RcsCallSession.State.TERMINATED);

                if (mConnectedConfIds.contains(dwConfId)) {
                    // The cast to Integer makes List.remove drop the element equal to dwConfId.
                    // With a plain int, it would remove by index instead, e.g. the element at
                    // position 5 for id 5.
                    mConnectedConfIds.remove((Integer) dwConfId);
                    if (session.getListener() != null) {
                        ReasonInfo reasonInfo = new ReasonInfo(152, dwStatCode);
                        session.getListener().callSessionTerminated(session, reasonInfo);
                    }

                    // Same teardown as a one-to-one end: the session is removed, and audio is
                    // stopped and onAllCallsEnd sent only when no sessions remain.
                    RcsCallManager.getInstance().removeCallSession(dwConfId);
                    if (RcsCallManager.getInstance().getListCallSessions().size() == 0) {
                        RcsAudioManager.stopAudio();
                        RcsCallServiceListener serviceListener = RcsCallManager.getInstance().getCallServiceListener();
                        if (serviceListener != null) {
                            serviceListener.onAllCallsEnd();
                        }
                    }
                } else {
                    HashMap<String, Integer> cookie = (HashMap<String, Integer>)
                            MtcConf.Mtc_ConfGetCookie(dwConfId);
                    // a conference started plainly carries no cookie, and fails as a new one
                    Integer confType = cookie == null ? RcsCallDefines.CONF_CREATE_TYPE_NEW : cookie.get("conf_create_type");
                    // A failed new conference marks the session INVALID and reports code 151 with
                    // the engine status through callSessionStartFailed.
                    if (confType.equals(RcsCallDefines.CONF_CREATE_TYPE_NEW)) {
                        session.setState(RcsCallSession.State.INVALID);
                        if (session.getListener() != null) {
                            ReasonInfo reasonInfo = new ReasonInfo(151, dwStatCode);
                            session.getListener().callSessionStartFailed(session, reasonInfo);
                        }
                    } else if (confType.equals(RcsCallDefines.CONF_CREATE_TYPE_EXTEND)) {
                        if (session.getListener() != null) {
                            ReasonInfo reasonInfo = new ReasonInfo(157, dwStatCode);
                            session.getListener().callSessionConferenceExtendFailed(session, reasonInfo);
                            session.getListener().callSessionMultipartyStateChanged(session, false);
                        }
                    } else if (confType.equals(RcsCallDefines.CONF_CREATE_TYPE_MERGE)) {
                        if (session.getListener() != null) {
                            ReasonInfo reasonInfo = new ReasonInfo(158, dwStatCode);
                            session.getListener().callSessionMergeFailed(session, reasonInfo);
                        }
                    }
                }
            }

            @Override
            public void mtcConfCbIvtAcpt(int dwConfId, String uri) {
                Debug.log(TAG, "mtcConfCbIvtAcpt");
                MtcString dispName = new MtcString();
                MtcString pccUri = new MtcString();
                MtcConf.Mtc_ConfGetInitiatorUri(dwConfId, dispName, pccUri);
                MtcUri.Mtc_UriGetUserPart(pccUri.getValue());
                String inviteAcceptedNumber = MtcUri.Mtc_UriGetUserPart(uri);

                RcsCallSession session = RcsCallManager.getInstance().getCallSession(dwConfId);
                session.setState(RcsCallSession.State.ESTABLISHING);
                session.addCallNumber(inviteAcceptedNumber);

                if (session.getListener() != null) {
                    session.getListener().callSessionInviteParticipantsRequestDelivered(session);
                }
            }

            @Override
            public void mtcConfCbIvtFail(int dwConfId, String uri) {
                RcsCallSession session = RcsCallManager.getInstance().getCallSession(dwConfId);
                if (session.getListener() != null) {
                    ReasonInfo reasonInfo = new ReasonInfo(159);
                    session.getListener().callSessionInviteParticipantsRequestFailed(session, reasonInfo);
                }
            }

            @Override
            public void mtcConfCbKickAcpt(int dwConfId, String uri) {
                String kickedNumber = MtcUri.Mtc_UriGetUserPart(uri);

                RcsCallSession session = RcsCallManager.getInstance().getCallSession(dwConfId);
                session.removeCallNumber(kickedNumber);

                if (session.getListener() != null) {
                    session.getListener().callSessionRemoveParticipantsRequestDelivered(session);
                }
            }

            @Override
            public void mtcConfCbKickFail(int dwConfId, String uri) {
                RcsCallSession session = RcsCallManager.getInstance().getCallSession(dwConfId);
                if (session.getListener() != null) {
                    ReasonInfo reasonInfo = new ReasonInfo(160);
                    session.getListener().callSessionRemoveParticipantsRequestFailed(session, reasonInfo);
                }
            }

            @Override
            public void mtcConfCbPtptUpdt(int dwConfId, int dwStatCode, String uri) {
                String updatedPhoneNumber = MtcUri.Mtc_UriGetUserPart(uri);
                //代表与会者列表更新
                //dwStatCode，与会者的状态;uri,与会者的标识
                int confPartUpState;
                // Engine codes 0 to 7 map in order to pending, dialing in, dialing out, alerting,
                // connected, on hold, disconnecting and disconnected. Any other code is reported
                // as pending, e.g. 4 gives CONF_PARTP_STATE_CONNECTED while 9 gives
                // CONF_PARTP_STATE_PENDING.
                switch (dwStatCode) {
                    case 0:
                        confPartUpState = RcsCallDefines.CONF_PARTP_STATE_PENDING;
                        break;
                    case 1:
                        confPartUpState = RcsCallDefines.CONF_PARTP_STATE_DIALINGIN;
                        break;
                    case 2:
                        confPartUpState = RcsCallDefines.CONF_PARTP_STATE_DIALINGOUT;
                        break;
                    case 3:
                        confPartUpState = RcsCallDefines.CONF_PARTP_STATE_ALERTING;
                        break;
                    case 4:
                        confPartUpState = RcsCallDefines.CONF_PARTP_STATE_CONNECTED;
                        break;
                    case 5:
                        confPartUpState = RcsCallDefines.CONF_PARTP_STATE_ONHOLD;
                        break;
                    case 6:
                        confPartUpState = RcsCallDefines.CONF_PARTP_STATE_DISCONNECTING;
                        break;
                    case 7:
                        confPartUpState = RcsCallDefines.CONF_PARTP_STATE_DISCONNECTED;
                        break;
                    default:
                        confPartUpState = RcsCallDefines.CONF_PARTP_STATE_PENDING;
                        break;
                }

                Debug.log(TAG, "State=" + confPartUpState + " Number:" + updatedPhoneNumber);

                RcsConferenceState mRcsConferenceState = new RcsConferenceState();

                // The bundle carries the mapped state, the participant's user part as the
                // endpoint, an empty display text, and the full URI under user.
                Bundle state = new Bundle();
                state.putInt("status", confPartUpState);
                state.putString("endpoint", updatedPhoneNumber);
                state.putString("display-text", "");
                state.putString("user", uri);
                mRcsConferenceState.mParticipants.put(updatedPhoneNumber, state);

                RcsCallSession session = RcsCallManager.getInstance().getCallSession(dwConfId);
                if (session.getListener() != null) {
                    session.getListener().callSessionConferenceStateUpdated(session, mRcsConferenceState);
                }
            }

            @Override
            public void mtcConfCbMdfyAcpt(int dwConfId) {

            }

            @Override
            public void mtcConfCbMdfyed(int dwConfId) {

            }

            @Override
            public void mtcConfCbHoldOk(int dwConfId) {
                Debug.log(TAG, "mtcConfCbHoldOk");
                RcsCallSession session = RcsCallManager.getInstance().getCallSession(dwConfId);
                session.setState(RcsCallSession.State.HOLD);
                if (session.getListener() != null) {
                    session.getListener().callSessionHeld(session);
                }
            }

            @Override
            public void mtcConfCbHoldFailed(int dwConfId) {
                Debug.log(TAG, "mtcConfCbHoldFailed");
                RcsCallSession session = RcsCallManager.getInstance().getCallSession(dwConfId);
                session.setState(RcsCallSession.State.ESTABLISHED);
                if (session.getListener() != null) {
                    ReasonInfo reasonInfo = new ReasonInfo(155);
                    session.getListener().callSessionHoldFailed(session, reasonInfo);
                }
            }

            @Override
            public void mtcConfCbUnHoldOk(int dwConfId) {
                Debug.log(TAG, "mtcConfCbUnHoldOk");
                RcsCallSession session = RcsCallManager.getInstance().getCallSession(dwConfId);
                session.setState(RcsCallSession.State.ESTABLISHED);
                if (session.getListener() != null) {
                    session.getListener().callSessionUnHold(session);
                }
            }

            @Override
            public void mtcConfCbUnHoldFailed(int dwConfId) {
                Debug.log(TAG, "mtcConfCbUnHoldFailed");
                RcsCallSession session = RcsCallManager.getInstance().getCallSession(dwConfId);
                session.setState(RcsCallSession.State.HOLD);
                if (session.getListener() != null) {
                    ReasonInfo reasonInfo = new ReasonInfo(156);
                    session.getListener().callSessionUnHoldFailed(session, reasonInfo);
                }
            }

            @Override
            public void mtcConfCbHeld(int dwConfId) {
                Debug.log(TAG, "mtcConfCbHeld");
                RcsCallSession session = RcsCallManager.getInstance().getCallSession(dwConfId);
                session.setState(RcsCallSession.State.HELD);
                if (session.getListener() != null) {
                    session.getListener().callSessionHoldReceived(session);
                }
            }

            @Override
            public void mtcConfCbUnHeld(int dwConfId) {
                Debug.log(TAG, "mtcConfCbUnHeld");
                RcsCallSession session = RcsCallManager.getInstance().getCallSession(dwConfId);
                session.setState(RcsCallSession.State.ESTABLISHED);
                if (session.getListener() != null) {
                    session.getListener().callSessionUnHoldReceived(session);
                }
            }

            @Override
            public void mtcConfCbNetStaChanged(int dwConfId, boolean bSend, int iType) {
            }

            @Override
            public void mtcConfCbError(int dwConfId, int dwStatCode) {

            }
        });
    }

    /**
     * Adds one audio callback and one video callback; of all these media events, only
     * renderDidStart acts on sessions.
     */
    private static void initZmfCallback() {
        ZmfAudio.addCallback(new ZmfAudio.Callback() {
            @Override
            public void inputRequestStart(String iInput, int iType, int iParam0, int iParam1, int iParam2) {
            }

            @Override
            public void inputRequestStop(String iInput) {
            }

            @Override
            public void inputDidStart(String iInput, int iType, int iParam) {
            }

            @Override
            public void outputRequestStart(String iOutput, int iType, int iParam) {
            }

            @Override
            public void outputRequestStop(String iOutput) {
            }

            @Override
            public void outputDidStart(String iOutput, int iType, int iParam) {
            }

            @Override
            public void audioErrorOccurred(String iInfoMessage) {
            }
        });

        ZmfVideo.addCallback(new ZmfVideo.Callback() {
            @Override
            public void captureRequestStart(String iInput, int iType, int iWidth, int iHeight) {
            }

            @Override
            public void captureRequestChange(String iInput, int iType, int iWidth, int iHeight) {
            }

            @Override
            public void captureRequestStop(String iInput) {
            }

            @Override
            public void captureDidStart(String iInput, int iType, int iWidth, int iHeight, int iDepth) {
            }

            @Override
            public void renderRequestAdd(String iType, int iSource) {
            }

            @Override
            public void renderDidReceive(SurfaceView iSurface, int iType, String iSourceId,
                                         int iWidth, int iHeight) {

            }

            @Override
            public void renderDidResize(SurfaceView iSurface, int iType, String iSourceId,
                                        int iWidth, int iHeight) {
            }

            @Override
            public void renderDidStart(SurfaceView iSurface, int iType, String iSourceId, int iParam0, int iParam1) {
                Debug.log(TAG, "renderDidStart");
                List<RcsCallSession> mListRcsCallSessions = RcsCallManager.getInstance().getListCallSessions();
                for (RcsCallSession session : mListRcsCallSessions) {
                    if (session.getListener() != null) {
                        session.getListener().onVideoCallRenderStarted(session, iSurface, iType, iSourceId, iParam0, iParam1);
                    }
                }
            }

            @Override
            public void renderRequestRemove(SurfaceView iSurface, int iType, String iSourceId) {
            }

            @Override
            public void videoErrorOccurred(String iInfoMessage) {
            }
        });
    }

    /**
     * Stores the context before registering handlers, because incoming events create sessions with
     * it; init must therefore run before the engines deliver any call or conference event.
     */
    public static void init(Context context) {
        mContext = context;
        initCallback();
        initMultiCallback();
        initZmfCallback();
    }

}

/*
 * Wraps one call or conference in the Mtc call and conference engine, turning actions such as
 * start, accept, hold, merge and terminate into MtcCall or MtcConf calls on one stored id. The
 * mIsConference flag chooses which engine API is used, so the same id field holds either a call
 * session id or a conference id. Most engine failures are passed back through the session listener
 * as a ReasonInfo with a numeric code. Live sessions are kept in RcsCallManager's list, which
 * merge reads to gather every call and terminate checks to stop audio once none remain. The call
 * type, local state and remote numbers live in this object, while hold status is asked of the
 * engine.
 */
package com.zenrimex.rcs.sdk.call;

import android.content.Context;
import android.os.Message;

import com.zenrimex.cmcc.app.lemon.MtcCall;
import com.zenrimex.cmcc.app.lemon.MtcConf;
import com.zenrimex.cmcc.app.lemon.MtcPartp;
import com.zenrimex.cmcc.app.lemon.MtcUri;
import com.zenrimex.rcs.sdk.common.Debug;
import com.zenrimex.rcs.sdk.common.RcsDefines;
import com.zenrimex.rcs.sdk.listener.RcsCallServiceListener;
import com.zenrimex.rcs.sdk.listener.RcsCallSessionListener;
import com.zenrimex.rcs.sdk.manager.RcsCallManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * call session.
 */
public class RcsCallSession {
    private static final String TAG = RcsCallSession.class.getSimpleName();
    private Context mContext;
    private RcsCallSessionListener mListener;
    /**
     * Engine id for this session: a call session id, or a conference id when mIsConference is set.
     * It stays INVALIDID until start, startConference or setSessId stores one, and a failed start
     * leaves it unchanged.
     */
    private int mSessId = RcsDefines.INVALIDID;
    /**
     * Call type constant from RcsCallDefines; start and transfer branch on it, update,
     * responseUpdate and merge overwrite it, and isVideo reads it.
     */
    private int mCallType;
    private boolean mIsInComing;
    private boolean mIsConference;
    /**
     * One of the State values, visible to subclasses and the package; close sets INVALID, which is
     * the value terminate checks before doing anything.
     */
    protected int mState;
    /**
     * May be null; start hands it the new session id only when it is present.
     */
    private RcsVideoCallProvider mRcsVideoCallProvider;
    /**
     * Remote numbers of the call; the first entry is what getCallNumber returns, and merge and
     * extendToConference grow the list when calls are joined.
     */
    public ArrayList<String> mCallNumbers;

    // State.
    public static class State {

        public static final int INVALID = -1;           // invalid state

        /**
         * Values rise in call order, so isInCall can test a numeric range instead of listing
         * states.
         */
        public static final int IDLE = 0;
        public static final int INITIATED = 1;
        public static final int NEGOTIATING = 2;
        public static final int RENEGOTIATING = 3;
        public static final int ESTABLISHING = 4;
        public static final int REESTABLISHING = 5;
        public static final int ESTABLISHED = 6;
        public static final int HOLD = 6;
        public static final int HELD = 7;
        public static final int TERMINATING = 8;
        public static final int TERMINATED = 9;
    }

    /**
     * Constructor.
     */
    public RcsCallSession(Context context, RcsCallSessionListener listener,
            RcsVideoCallProvider rcsVideoCallProvider) {
        mListener = listener;
        mRcsVideoCallProvider = rcsVideoCallProvider;
        mCallNumbers = new ArrayList<String>();
        // A new session starts IDLE with no id, and mCallType keeps Java's default of 0 until
        // setCallType, update, responseUpdate or merge writes it.
        mState = State.IDLE;
        mContext = context;
    }

    @Override
    public String toString() {
        return "RcsCallSession [mCallNumbers=" + mCallNumbers + ", mContext=" + mContext
                + ", mListener=" + mListener + ", mSessId=" + mSessId + ", mCallType=" + mCallType
                + ", mIsInComing=" + mIsInComing + ", mIsConference=" + mIsConference + ", mState="
                + mState + ", mRcsVideoCallProvider=" + mRcsVideoCallProvider + "]";
    }

    /**
     * Closes the call session.
     */
    public void close() {
        Debug.log(TAG, "close");
        mCallNumbers = null;
        mListener = null;
        // Once INVALID, a later terminate does nothing; the number list and listener are dropped
        // here, so list methods and listener callbacks cannot be used after close.
        mState = State.INVALID;
        mContext = null;
    }

    /**
     * Gets the call session Id.
     * 
     * @return the call session Id.
     */
    public int getCallId() {
        Debug.log(TAG, "getCallId:" + mSessId);
        return mSessId;
    }

    /**
     * Gets the current state.
     * 
     * @return the current state.
     */
    public int getState() {
        Debug.log(TAG, "getState:" + mState);
        return mState;
    }

    /**
     * checks whether the call is in call.
     * 
     * @return whether the call is in call.
     */
    public boolean isInCall() {
        // Inclusive range ESTABLISHING (4) through HELD (7): an ESTABLISHED call at 6 counts,
        // while INITIATED at 1 or TERMINATING at 8 does not.
        return mState >= State.ESTABLISHING && mState <= State.HELD;
    }

    /**
     * checks whether the call is a video call.
     * 
     * @return whether the call is a video call.
     */
    public boolean isVideo() {
        // Reads mCallType, so a call changed by update or responseUpdate reports its new type
        // here.
        return mCallType == RcsCallDefines.CALL_TYPE_ONE_VIDEO
                || mCallType == RcsCallDefines.CALL_TYPE_LST_VIDEO;
    }

    /**
     * Sets the call session listener.
     * 
     * @param listener the call session listener.
     */
    public void setListener(RcsCallSessionListener listener) {
        Debug.log(TAG, "setListener:");
        mListener = listener;
    }

    /**
     * Sets the mute state
     * 
     * @param mute the mute state.
     */
    public void setMute(boolean mute) {
        Debug.log(TAG, "setMute:" + mute);

        // When mIsConference is set, mSessId holds a conference id, so it has to go to the
        // conference API rather than the session API.
        if (mIsConference) {
            Debug.log(TAG, "confSetMute, mute value = " + mute);
            MtcConf.Mtc_ConfSetMicMute(mSessId, mute);
        } else {
            Debug.log(TAG, "sessSetMicMute");
            MtcCall.Mtc_SessSetMicMute(mSessId, mute);
        }
    }

    /**
     * Call the remote user.
     * 
     * @param callNumber the remote user number.
     */
    public void start(String callNumber) {
        Debug.log(TAG, "start callNumber:" + callNumber);
        // Added without the duplicate check that addCallNumber does.
        mCallNumbers.add(callNumber);

        // State moves to INITIATED before dialing and stays there even if the engine rejects the
        // call.
        mState = State.INITIATED;
        switch (mCallType) {
            case RcsCallDefines.CALL_TYPE_ONE_VOICE:
                Debug.log(TAG, "sesscall voice");
                String formativeCallNumber = MtcUri.Mtc_UriFormatX(callNumber, false);
                // The only difference from the video branch is the last flag, false here and true
                // there; the number is first formatted into a URI by the engine.
                int sessId = MtcCall.Mtc_SessCall(formativeCallNumber, null, true, false);
                // An INVALIDID result means no session was made; mSessId keeps its old value and
                // the listener, which must be set, gets code 151.
                if (sessId == RcsDefines.INVALIDID) {
                    mListener.callSessionStartFailed(this, new ReasonInfo(151));
                } else {
                    mSessId = sessId;
                }
                break;
            case RcsCallDefines.CALL_TYPE_ONE_VIDEO:
                Debug.log(TAG, "sesscall video");
                String formatCallNumber = MtcUri.Mtc_UriFormatX(callNumber, false);
                int videoSessId = MtcCall.Mtc_SessCall(formatCallNumber, null, true, true);
                Debug.log(TAG, "sessId" + videoSessId);
                if (videoSessId == RcsDefines.INVALIDID) {
                    mListener.callSessionStartFailed(this, new ReasonInfo(151));
                } else {
                    mSessId = videoSessId;
                    // Only the video path passes the id to the provider, whose camera and render
                    // methods skip their work while their own id is INVALIDID.
                    if (mRcsVideoCallProvider != null) {
                        mRcsVideoCallProvider.setSessId(videoSessId);
                    }
                }
                break;
            // Any other call type places no call, yet the state has already moved to INITIATED and
            // audio still starts below.
            default:
                break;
        }
        // Runs after the switch whatever the outcome, including a failed call.
        RcsAudioManager.startAudio(mContext);
    }

    /**
     * Call the remote confs.
     * 
     * @param participants the remote confs numbers.
     */
    public void startConference(String[] participants) {
        Debug.log(TAG, "startConference");
        // start conference
        mCallNumbers.clear();
        Debug.log(TAG, "startConference participants:" + participants);
        int confId = MtcConf.Mtc_ConfCreate();
        int partis = MtcPartp.Mtc_PartpLstCreate(2);
        for (String participant : participants) {
            mCallNumbers.add(participant);
            // Each participant gets an empty display name and its engine-formatted URI.
            MtcPartp.Mtc_PartpLstAddPartp(partis, "",
                    MtcUri.Mtc_UriFormatX(participant, false));
        }
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        // Marks a fresh conference; merge and extendToConference send their own create type under
        // the same key.
        map.put("conf_create_type", RcsCallDefines.CONF_CREATE_TYPE_NEW);
        int iResult = MtcConf.Mtc_ConfIvtUserLst(confId, map, partis);
        // Only ZOK counts as success; then the conference id becomes the session id, otherwise the
        // listener gets code 151 and mSessId is left alone.
        if (iResult == RcsDefines.ZOK) {
            mSessId = confId;
        } else {
            mListener.callSessionStartFailed(this, new ReasonInfo(151));
        }
        RcsAudioManager.startAudio(mContext);
    }

    /**
     * Accepts to the remote user.
     */
    public void accept(int rcsCallType) {
        Debug.log(TAG, "accept" + rcsCallType);
        // State becomes ESTABLISHING before the engine answers and no answer result is checked, so
        // it is set whatever happens next.
        mState = State.ESTABLISHING;
        if (mIsConference) {
            // A conference is accepted as a whole, and rcsCallType is ignored.
            MtcConf.Mtc_ConfAcpt(mSessId, null);
        } else {
            switch (rcsCallType) {
                case RcsCallDefines.CALL_TYPE_ONE_VOICE:
                    MtcCall.Mtc_SessAnswer(mSessId, null, true, false);
                    break;
                case RcsCallDefines.CALL_TYPE_ONE_VIDEO:
                    MtcCall.Mtc_SessAnswer(mSessId, null, true, true);
                    break;
                // An unknown type answers nothing, but audio is still started below.
                default:
                    break;
            }
            
        }

        RcsAudioManager.startAudio(mContext);
    }

    /**
     * Rejects to the remote user.
     * 
     * @param reason the terminate reason code.
     */
    public void reject(int reason) {
        Debug.log(TAG, "reject" + reason);
        RcsCallManager mgr = RcsCallManager.getInstance();

        // Starts at ZOK and is overwritten by whichever terminate call runs.
        int iResult = RcsDefines.ZOK;
        if (mIsConference) {
            iResult = MtcConf.Mtc_ConfTerm(mSessId, reason);
            Debug.log(TAG, "confTerm:" + iResult);
        } else {
            iResult = MtcCall.Mtc_SessTerm(mSessId, reason);
            Debug.log(TAG, "sessTerm:" + iResult);
        }
        // The session leaves the manager's list whatever the engine returned; only an exact
        // ZFAILED is reported, as a termination with code 152. Unlike terminate, state, audio and
        // the all-calls-ended callback are left untouched.
        mgr.removeCallSession(mSessId);
        if (iResult == RcsDefines.ZFAILED) {
            mListener.callSessionTerminated(this, new ReasonInfo(152));
        }
    }

    /**
     * Terminates the call.
     * 
     * @param reason the terminate reason code.
     */
    public void terminate(int reason) {
        Debug.log(TAG, "terminate:" + reason);
        // Skips sessions that close has already marked INVALID.
        if (mState != State.INVALID) {
            mState = State.TERMINATING;
            RcsCallManager mgr = RcsCallManager.getInstance();
            int iResult = RcsDefines.ZOK;
            if (mIsConference) {
                iResult = MtcConf.Mtc_ConfTerm(mSessId, reason);
                Debug.log(TAG, "confTerm:" + iResult);
            } else {
                iResult = MtcCall.Mtc_SessTerm(mSessId, reason);
                Debug.log(TAG, "sessTerm:" + iResult);
            }

            mgr.removeCallSession(mSessId);
            if (iResult == RcsDefines.ZFAILED) {
                // Here the ReasonInfo also carries the caller's reason code, unlike in reject.
                mListener.callSessionTerminated(this, new ReasonInfo(152, reason));
            }
            // Checked after this session was removed, so only the last call to end notifies the
            // service listener and stops audio; with two sessions, the first terminate leaves size
            // 1 and skips this block.
            if (mgr.getListCallSessions().size() == 0) {
                RcsCallServiceListener callService = 
                        RcsCallManager.getInstance().getCallServiceListener();
                if (callService != null) {
                    callService.onAllCallsEnd();
                }
                RcsAudioManager.stopAudio();
            }
        }

    }

    /**
     * hold to the remote user.
     */
    public void hold() {
        Debug.log(TAG, "hold");
        int iResult;
        // The same conference hold call takes true here and false in unhold.
        if (mIsConference) {
            iResult = MtcConf.Mtc_ConfHold(mSessId, true);
        } else {
            iResult = MtcCall.Mtc_SessHold(mSessId);
        }
        // Only ZFAILED reports failure, with code 155; mState is not changed here on either
        // outcome.
        if (iResult == RcsDefines.ZFAILED) {
            mListener.callSessionHoldFailed(this, new ReasonInfo(155));
        }
    }

    /**
     * Resume the remote user.
     */
    public void unhold() {
        Debug.log(TAG, "unhold");
        int iResult;
        if (mIsConference) {
            iResult = MtcConf.Mtc_ConfHold(mSessId, false);
        } else {
            iResult = MtcCall.Mtc_SessUnhold(mSessId);
        }
        // Failure is reported with code 156; as in hold, the state is not touched.
        if (iResult == RcsDefines.ZFAILED) {
            mListener.callSessionUnHoldFailed(this, new ReasonInfo(156));
        }
    }

    /**
     * UPDATE.
     * 
     * @param rcsCallType
     */
    public void update(int rcsCallType) {
        Debug.log(TAG, "update" + rcsCallType);
        // The new type is stored before the engine call, so it stays even if the update fails.
        mCallType = rcsCallType;
        // Starts as ZFAILED, so a type other than the two one-to-one types skips the engine and
        // reports code 154.
        int iResult = RcsDefines.ZFAILED;
        switch (rcsCallType) {
            case RcsCallDefines.CALL_TYPE_ONE_VOICE:
                iResult = MtcCall.Mtc_SessUpdate(mSessId, true, false);
                break;
            case RcsCallDefines.CALL_TYPE_ONE_VIDEO:
                iResult = MtcCall.Mtc_SessUpdate(mSessId, true, true);
                break;
            default:
                break;
        }

        if (iResult == RcsDefines.ZFAILED) {
            ReasonInfo reasonInfo = new ReasonInfo(154);
            mListener.callSessionUpdateFailed(this, reasonInfo);
        }
    }

    /**
     * responseUPDATE.
     * 
     * @param rcsCallType
     */
    public void responseUpdate(int rcsCallType) {
        Debug.log(TAG, "responseUpdate" + rcsCallType);
        // Same pattern as update, using the engine's update response call instead; the type is
        // stored first here too.
        mCallType = rcsCallType;
        int iResult = RcsDefines.ZFAILED;
        switch (rcsCallType) {
            case RcsCallDefines.CALL_TYPE_ONE_VOICE:
                iResult = MtcCall.Mtc_SessUpdateRsp(mSessId, true, false);
                break;
            case RcsCallDefines.CALL_TYPE_ONE_VIDEO:
                iResult = MtcCall.Mtc_SessUpdateRsp(mSessId, true, true);
                break;
            default:
                break;
        }
        
        if (iResult == RcsDefines.ZFAILED) {
            ReasonInfo reasonInfo = new ReasonInfo(154);
            mListener.callSessionUpdateFailed(this, reasonInfo);
        }
    }

    /**
     * Transfer the call to the remote user.
     * 
     * @param participant the remote user.
     */
    public void transfer(String participant) {
        Debug.log(TAG, "transfer callNumber:" + participant);
        // State is set to INITIATED before the type check, so even a call type that skips the
        // transfer is moved to it.
        mState = State.INITIATED;
        switch (mCallType) {
            case RcsCallDefines.CALL_TYPE_ONE_VOICE:
                String formativeCallNumber = MtcUri.Mtc_UriFormatX(participant,
                        false);
                // Only a one-to-one voice call is transferred; the target is formatted like the
                // number in start.
                int iResult = MtcCall.Mtc_SessUTrsf(mSessId,
                        formativeCallNumber);
                if (iResult == RcsDefines.ZFAILED) {
                    ReasonInfo reasonInfo = new ReasonInfo(153);
                    // Failure is reported through the update-failed callback, with code 153.
                    mListener.callSessionUpdateFailed(this, reasonInfo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * merge.
     */
    public void merge() {
        Debug.log(TAG, "merge");
        RcsCallManager mgr = RcsCallManager.getInstance();
        // Collects the id of every managed session, this one included, as one semicolon-joined
        // string.
        StringBuffer sids = new StringBuffer();
        // getListCallSessions is read again on each pass, so the loop follows the manager's
        // current list.
        for (int i = 0; i < mgr.getListCallSessions().size(); i++) {
            if (sids.length() > 0) {
                sids.append(";");
            }
            // For example, sessions with ids 3 and 7 give "3;7".
            sids.append(((RcsCallSession)mgr.getListCallSessions().get(i)).getCallId());
            // addAll does not skip numbers already in this list, unlike addCallNumber, so this
            // session's own numbers are not added again.
            if (mgr.getListCallSessions().get(i) != this) {
                mCallNumbers.addAll(((RcsCallSession)mgr.getListCallSessions().get(i)).mCallNumbers);
            }
        }
        int cookie;
        Debug.log(TAG, "MtcConf_merge");
        String sid = sids.toString();
        // State becomes REESTABLISHING before the engine is asked, and stays even if merging
        // fails.
        mState = State.REESTABLISHING;
        cookie = MtcConf.Mtc_ConfCreate();
        int partis = MtcPartp.Mtc_PartpLstCreate(2);
        // Splitting restores the ids; each becomes a participant named anonymous and bound to its
        // existing session id, so participants are identified by session rather than by URI.
        String[] sidArr = sid.split(";");
        for (String id : sidArr) {
            int partp = MtcPartp.Mtc_PartpLstAddPartp(partis, null, "anonymous");
            MtcPartp.Mtc_PartpSetSessId(partp, Integer.valueOf(id));
        }
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        map.put("conf_create_type", RcsCallDefines.CONF_CREATE_TYPE_MERGE);
        // Uses the session-list invite, where startConference and extendToConference use the
        // user-list invite.
        int iResult = MtcConf.Mtc_ConfIvtSessLst(cookie, map, partis);
        if (iResult == RcsDefines.ZOK) {
            // From here on mute, accept, hold, unhold, reject and terminate on this session go to
            // the conference API.
            mIsConference = true;
            mCallType = 3;
            // A new session is made through the manager with a null listener and handed to the
            // listener together with this one.
            RcsCallSession mergeSession = mgr.createCallSession(mContext, null);
            mListener.callSessionMergeStarted(this, mergeSession);
        } else {
            // Failure reports code 158; the numbers added from the other sessions above stay in
            // mCallNumbers.
            mListener.callSessionMergeFailed(this, new ReasonInfo(158));
        }
    }

    /**
     * extendToConference.
     */
    public void extendToConference(String[] participants) {
        Debug.log(TAG, "extendToConference");
        int iResult;
        int cookie = MtcConf.Mtc_ConfCreate();
        int partis = MtcPartp.Mtc_PartpLstCreate(2);

        for (String participant : participants) {
            // addCallNumber skips numbers already held, so inviting someone already in the call
            // does not list them twice.
            addCallNumber(participant);

            MtcPartp.Mtc_PartpLstAddPartp(partis, null, MtcUri.Mtc_UriFormatX(
                    participant, false));
        }

        HashMap<String, Integer> map = new HashMap<String, Integer>();
        map.put("conf_create_type", RcsCallDefines.CONF_CREATE_TYPE_EXTEND);
        // The current session id tells the engine which call to extend into the conference.
        map.put("conf_extend_session_id", mSessId);
        iResult = MtcConf.Mtc_ConfIvtUserLst(cookie, map, partis);
        // Only ZFAILED reports failure, with code 157; any other result is taken as success.
        if (iResult == RcsDefines.ZFAILED) {
            mListener.callSessionConferenceExtendFailed(this, new ReasonInfo(157));
        }
    }

    /**
     * Invites the participants.
     * 
     * @param participants the participants list.
     */
    public void inviteParticipants(String[] participants) {
        Debug.log(TAG, "inviteParticipants: " + participants);
        int iResult = RcsDefines.ZFAILED;
        // A null or empty array skips the loop and leaves iResult at ZFAILED, so the failure
        // callback fires with code 159.
        if (participants != null && participants.length > 0) {
            for (String number : participants) {
                // iResult is overwritten on each pass, so only the last invite's result decides
                // whether failure is reported.
                iResult = MtcConf.Mtc_ConfIvtUser(mSessId,
                        MtcUri.Mtc_UriFormatX(number, false));
            }
        }

        if (iResult == RcsDefines.ZFAILED) {
            mListener.callSessionInviteParticipantsRequestFailed(this,
                    new ReasonInfo(159));
        }
    }

    /**
     * Remove the participants.
     * 
     * @param participants the participants list.
     */
    public void removeParticipants(String[] participants) {
        Debug.log(TAG, "removeParticipants");
        int iResult = RcsDefines.ZFAILED;
        // Same rule as inviteParticipants: an empty or null array, or a failing last kick, reports
        // code 160.
        if (participants != null && participants.length > 0) {
            for (String number : participants) {
                iResult = MtcConf.Mtc_ConfKickUser(mSessId,
                        MtcUri.Mtc_UriFormatX(number, false));
            }
        }

        if (iResult == RcsDefines.ZFAILED) {
            mListener.callSessionRemoveParticipantsRequestFailed(this,
                    new ReasonInfo(160));
        }
    }

    /**
     * Sends the dtmf.
     * 
     * @param c the dtmf.
     * @param result Async message.
     */
    public void sendDtmf(char c, Message result) {
        Debug.log(TAG, "sendDtmf" + c);
        // getDtmfType turns the character into the engine's tone code before sending.
        MtcCall.Mtc_SessDtmf(mSessId, getDtmfType(c));
    }

    /**
     * Starts the dtmf.
     * 
     * @param c the dtmf.
     */
    public void startDtmf(char c) {
        Debug.log(TAG, "startDtmf" + c);
        // Sends the tone at once, the same way sendDtmf does.
        MtcCall.Mtc_SessDtmf(mSessId, getDtmfType(c));
    }

    /**
     * Stops the dtmf.
     */
    public void stopDtmf() {
        Debug.log(TAG, "stopDtmf");
    }

    /**
     * Sends the USSD.
     * 
     * @param ussdMessage the ussdMessage.
     */
    public void sendUssd(String ussdMessage) {
        Debug.log(TAG, "sendUssd" + ussdMessage);
        // The USSD text goes out as session info on the current session id.
        MtcCall.Mtc_SessInfo(mSessId, ussdMessage);
    }

    /**
     * Returns the video call provider.
     * 
     * @return the video call provider.
     */
    public RcsVideoCallProvider getVideoCallProvider() {
        // Returns the field either way; the branch only logs the null case.
        if (mRcsVideoCallProvider != null) {
            return mRcsVideoCallProvider;
        } else {
            Debug.log(TAG, "getVideoCallProvider == null");
            return null;
        }
    }

    /**
     * Sets Conference
     * @param isConference
     */
    public void setConference(boolean isConference) {
        mIsConference = isConference;
    }

    /**
     * Check is Conference
     * @return
     */
    public boolean isConference() {
        Debug.log(TAG, "isConference");
        return mIsConference;
    }
    
    /**
     * call if this session has a hold call
     * @return
     */
    public boolean hasHold() {
        // Asks the engine directly; mState is not consulted.
        return MtcCall.Mtc_SessHasHold(mSessId);
    }
    
    /**
     * call if this session has a held call
     * @return
     */
    public boolean hasHeld() {
        return MtcCall.Mtc_SessHasHeld(mSessId);
    }
    
    /**
     * Gets listener.
     * 
     * @return listener.
     */
    public RcsCallSessionListener getListener() {
        return mListener;
    }

    /**
     * Sets the call number.
     * 
     * @param callNumber the value to set.
     */
    public void setCallNumber(String callNumber) {
        // Adds with no duplicate check, unlike addCallNumber.
        mCallNumbers.add(callNumber);
    }

    /**
     * Gets the call number.
     * 
     * @return the call number.
     */
    public String getCallNumber() {
        // Returns null when close dropped the list or it is empty; otherwise the earliest added
        // number.
        if (mCallNumbers != null && mCallNumbers.size() > 0) {
            return mCallNumbers.get(0);
        }
        return null;
    }

    /**
     * Sets the session id.
     * 
     * @param sessId the value to set.
     */
    public void setSessId(int sessId) {
        mSessId = sessId;
    }

    /**
     * Sets the state.
     * 
     * @param state the value to set.
     */
    public void setState(int state) {
        // Any int is accepted; isInCall reads it by numeric range.
        mState = state;
    }
    
    /**
     * Removes the call number by  string.
     * 
     * @param remove the string.
     */
    public void removeCallNumber(String remove) {
        // Removes only the first equal entry; a number that is absent leaves the list unchanged.
        int index = -1;
        for (int i = 0; i < mCallNumbers.size(); i++) {
            String number = mCallNumbers.get(i);
            if (number.equals(remove)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            mCallNumbers.remove(index);
        }
    }

    /**
     * Adds a call number.
     * 
     * @param add the call number to add.
     */
    public void addCallNumber(String add) {
        boolean isSameNumber = false;
        // Scans the whole list; a match anywhere blocks the add, so repeats never come in through
        // this method.
        for (int i = 0; i < mCallNumbers.size(); i++) {
            String number = mCallNumbers.get(i);
            if (number.equals(add)) {
                isSameNumber = true;
            }
        }
        if (!isSameNumber) {
            mCallNumbers.add(add);
        }
    }

    /**
     * Returns the call number.
     * 
     * @return the call number.
     */
    public ArrayList<String> getCallNumbers() {
        // Returns the live list, so changes made by the caller change this session's numbers.
        return mCallNumbers;
    }

    /**
     * Sets the is in coming.
     * 
     * @param isInComing the value to set.
     */
    public void setInComing(boolean isInComing) {
        mIsInComing = isInComing;
    }

    /**
     * checks whether is in coming call.
     * 
     * @return whether is in coming call.
     */
    public boolean isInComing() {
        return mIsInComing;
    }

    /**
     * Sets the call type.
     * 
     * @param callType the value to set.
     */
    public void setCallType(int callType) {
        // start and transfer branch on this value, so it has to be set before either for them to
        // place or move a call.
        mCallType = callType;
    }

    /**
     * Returns the call type.
     * 
     * @return the call type.
     */
    public int getCallType() {
        return mCallType;
    }

    private int getDtmfType(char c) {
        // Digits map to their own value, * to 10, # to 11 and A through D to 12 through 15;
        // anything else, lowercase a to d included, stays -1. For example '#' gives 11.
        int type = -1;
        switch (c) {
            case '0':
                type = 0;
                break;
            case '1':
                type = 1;
                break;
            case '2':
                type = 2;
                break;
            case '3':
                type = 3;
                break;
            case '4':
                type = 4;
                break;
            case '5':
                type = 5;
                break;
            case '6':
                type = 6;
                break;
            case '7':
                type = 7;
                break;
            case '8':
                type = 8;
                break;
            case '9':
                type = 9;
                break;
            case '*':
                type = 10;
                break;
            case '#':
                type = 11;
                break;
            case 'A':
                type = 12;
                break;
            case 'B':
                type = 13;
                break;
            case 'C':
                type = 14;
                break;
            case 'D':
                type = 15;
                break;
        }
        return type;
    }
}

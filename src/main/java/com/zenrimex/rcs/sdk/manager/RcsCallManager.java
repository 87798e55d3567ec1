/*
 * Process-wide registry of RcsCallSession objects. createCallSession builds a session with its own
 * RcsVideoCallProvider and appends it to an in-memory list. Lookups by call id or number scan that
 * list in insertion order, and removeCallSession drops one entry. The list is a plain ArrayList
 * with no locking. rejectSession ends a call or conference directly through the Mtc layer and does
 * not touch the list.
 */
package com.zenrimex.rcs.sdk.manager;

import android.content.Context;
import android.os.Message;
import android.view.SurfaceView;

import com.zenrimex.cmcc.app.lemon.MtcCall;
import com.zenrimex.cmcc.app.lemon.MtcConf;
import com.zenrimex.cmcc.app.zmf.ZmfVideo;
import com.zenrimex.rcs.sdk.call.RcsCallSession;
import com.zenrimex.rcs.sdk.call.RcsVideoCallProvider;
import com.zenrimex.rcs.sdk.common.Debug;
import com.zenrimex.rcs.sdk.common.RcsDefines;
import com.zenrimex.rcs.sdk.delegate.RcsCallDelegate;
import com.zenrimex.rcs.sdk.listener.RcsCallServiceListener;
import com.zenrimex.rcs.sdk.listener.RcsCallSessionListener;

import java.util.ArrayList;

public class RcsCallManager {

    private ArrayList<RcsCallSession> mListRcsCallSessions = new ArrayList<>();
    private static final String TAG = RcsCallManager.class.getSimpleName();
    private RcsCallServiceListener mCallServiceListener;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RcsCallManager INSTANCE = null;

    public static RcsCallManager getInstance() {
        if (INSTANCE == null) {
            synchronized (RcsCallManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RcsCallManager();
                }
            }
        }
        return INSTANCE;
    }


    private RcsCallManager() {
    }

    /**
     * Returns the live list, not a copy, so changes made by callers alter the registry.
     */
    public ArrayList<RcsCallSession> getListCallSessions() {
        return mListRcsCallSessions;
    }

    public void init(Context context) {
        RcsCallDelegate.init(context);
    }

    public void setCallServiceListener(RcsCallServiceListener listener) {
        mCallServiceListener = listener;
    }

    public RcsCallServiceListener getCallServiceListener() {
        return mCallServiceListener;
    }


    /**
     * Rendering is started before the view is returned, so the caller gets a surface that is
     * already rendering.
     */
    public SurfaceView createSurfaceView(Context context) {
        SurfaceView surfaceView = ZmfVideo.renderNew(context);
        ZmfVideo.renderStart(surfaceView);
        return surfaceView;

    }

    public RcsCallSession createCallSession(Context context, RcsCallSessionListener sessionListener) {
        RcsCallSession rcsCallSession = new RcsCallSession(context, sessionListener, new RcsVideoCallProvider(context));
        mListRcsCallSessions.add(rcsCallSession);
        return rcsCallSession;
    }

    /**
     * eCallService is ignored; the result is the same as getCallSession(id).
     */
    public RcsCallSession getPendingCallSession(int eCallService, int id) {
        return getCallSession(id);
    }


    public void turnOnIms(int eCallService) {
    }

    public void turnOffIms(int eCallService) {
    }


    public void setUiTTYMode(final int eCallService, final int uiTtyMode, final Message onComplete) {
    }

    public RcsCallSession getCallSession(int callId) {
        RcsCallSession result = null;
        for (RcsCallSession session : mListRcsCallSessions) {
            int sCallId = session.getCallId();
            Debug.log(TAG, "callId = " + callId + " sCallId = " + sCallId);
            // Sessions whose id is still INVALIDID never match, so getCallSession(-1) returns null
            // even when such sessions exist; otherwise the first match wins.
            if (sCallId != RcsDefines.INVALIDID && sCallId == callId) {
                result = session;
                break;
            }
        }
        return result;
    }

    public int getCallSessionId(String callNumber) {
        int result = RcsDefines.INVALIDID;
        for (RcsCallSession session : mListRcsCallSessions) {
            // Compares with callNumber.equals, so a null callNumber throws, while sessions with a
            // null number simply don't match; returns INVALIDID when nothing matches.
            if (callNumber.equals(session.getCallNumber())) {

                result = session.getCallId();
                break;
            }

        }
        return result;
    }

    public void removeCallSession(int callId) {
        Debug.log(TAG, "removeCallSession = " + callId);
        RcsCallSession mDeleteSession = null;
        for (RcsCallSession session : mListRcsCallSessions) {
            // The loop keeps the last matching session and removes it only after iteration, which
            // avoids a ConcurrentModificationException; at most one entry is removed per call.
            if (callId != RcsDefines.INVALIDID && session.getCallId() == callId) {

                mDeleteSession = session;
            }

        }
        if (mDeleteSession != null) {
            mListRcsCallSessions.remove(mDeleteSession);
        }
    }

    public void rejectSession(int callId, boolean isConf) {
        // isConf chooses between the conference terminate call and the plain session terminate
        // call for the same id.
        if (isConf) {
            MtcConf.Mtc_ConfTerm(callId, 1);
        } else {
            MtcCall.Mtc_SessTerm(callId, 1);
        }

    }


}

/*
 * Callback for service-level call events: an incoming session and the end of all calls.
 */
package com.zenrimex.rcs.sdk.listener;

import com.zenrimex.rcs.sdk.call.RcsCallSession;

public interface RcsCallServiceListener {
    void onCallIncoming(RcsCallSession session);

    void onAllCallsEnd();
}

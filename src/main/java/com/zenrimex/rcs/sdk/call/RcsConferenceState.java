/*
 * Holds a mutable HashMap from participant address to that participant's Bundle; callers read and
 * fill it directly, with no ordering and no locking.
 */
package com.zenrimex.rcs.sdk.call;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * The participants of a conference, by address, each with its "status", "endpoint",
 * "display-text" and "user".
 */
public class RcsConferenceState {
    public final Map<String, Bundle> mParticipants = new HashMap<String, Bundle>();
}

/*
 * Callback for registration state, failure and connection changes sent to login listeners.
 */
package com.zenrimex.rcs.sdk.listener;

public interface RcsLoginListener {
    void onRegisterStateChanged(int state, int stateCode);

    void onRegisterFailedState(int state);

    void onRegisterConnectionChanged();
}

/*
 * Stand-in for the Umeng push SDK (com.umeng.message), which is not served: see PushAgent.
 */
package com.umeng.message;

/** Hears that the device is registered with the push service, with its device token. */
public interface IUmengRegisterCallback {
    void onRegistered(String registrationId);
}

/*
 * Stand-in for the Umeng push SDK (com.umeng.message), which is not served: see PushAgent.
 */
package com.umeng.message;

import android.content.Context;

/** Receives the messages pushed to the device; the app overrides it to show them. */
public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage message) {
    }
}

/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize), which is not served: see
 * controller/UMSocialService.
 */
package com.umeng.socialize.bean;

/** Holds the kinds of listener a share service takes. */
public class CallbackConfig {
    /** A listener of the share service. */
    public interface ICallbackListener {
    }
}

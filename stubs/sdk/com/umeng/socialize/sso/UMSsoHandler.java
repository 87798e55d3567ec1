/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize), which is not served: see
 * controller/UMSocialService.
 */
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.SocializeConfig;

/** A platform's handler: adding it to the SDK makes the platform available to share to. */
public abstract class UMSsoHandler {
    protected abstract SHARE_MEDIA getPlatform();

    public void addToSocialSDK() {
        SocializeConfig.addSupported(getPlatform());
    }
}

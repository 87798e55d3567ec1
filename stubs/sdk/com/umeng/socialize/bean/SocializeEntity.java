/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize), which is not served: see
 * controller/UMSocialService.
 */
package com.umeng.socialize.bean;

/** What was posted: the service's descriptor, the platform and the content. */
public class SocializeEntity {
    public final String descriptor;
    public final SHARE_MEDIA platform;
    public final String content;
    public final String targetUrl;

    public SocializeEntity(String descriptor, SHARE_MEDIA platform, String content, String targetUrl) {
        this.descriptor = descriptor;
        this.platform = platform;
        this.content = content;
        this.targetUrl = targetUrl;
    }
}

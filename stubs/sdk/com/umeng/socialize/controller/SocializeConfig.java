/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize), which is not served: see
 * controller/UMSocialService.
 */
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/** The share configuration: the platforms the panel offers and those a handler was added for. */
public class SocializeConfig {
    private static final Set<SHARE_MEDIA> supported = EnumSet.noneOf(SHARE_MEDIA.class);
    private final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>();

    /** A platform is supported once its handler is added to the SDK. */
    public static synchronized void addSupported(SHARE_MEDIA platform) {
        supported.add(platform);
    }

    public void setSsoHandler(UMSsoHandler handler) {
        handler.addToSocialSDK();
    }

    public void setPlatforms(SHARE_MEDIA... platforms) {
        this.platforms.clear();
        this.platforms.addAll(Arrays.asList(platforms));
    }

    /** The configured platforms that have a handler, in the configured order. */
    synchronized List<SHARE_MEDIA> offered() {
        List<SHARE_MEDIA> offered = new ArrayList<SHARE_MEDIA>();
        for (SHARE_MEDIA platform : platforms) {
            if (supported.contains(platform)) {
                offered.add(platform);
            }
        }
        return offered;
    }
}

/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize), which is not served: see
 * controller/UMSocialService.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;

/** The content shared to WEIXIN_CIRCLE. */
public class CircleShareContent extends BaseShareContent {
    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.WEIXIN_CIRCLE;
    }
}

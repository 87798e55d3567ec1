/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize), which is not served. The share
 * service keeps the content set for each platform; openShare shows a panel of the configured
 * platforms, and picking one posts that platform's content (the platform's side is this stand-in:
 * the post completes) and tells the listeners registered (and not unregistered since), code 200.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** The share service of one descriptor. */
public class UMSocialService {
    private final String descriptor;
    private final SocializeConfig config = new SocializeConfig();
    private final List<CallbackConfig.ICallbackListener> listeners = new ArrayList<CallbackConfig.ICallbackListener>();
    private final Map<SHARE_MEDIA, BaseShareContent> media = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);
    private String shareContent;

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    public void registerListener(CallbackConfig.ICallbackListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(CallbackConfig.ICallbackListener listener) {
        listeners.remove(listener);
    }

    public SocializeConfig getConfig() {
        return config;
    }

    /** The text shared to a platform that has no content of its own. */
    public void setShareContent(String content) {
        shareContent = content;
    }

    public void setShareMedia(BaseShareContent content) {
        media.put(content.getTargetPlatform(), content);
    }

    /** Shows the share panel; the user picks a platform to post to. */
    public void openShare(Activity activity, boolean forceLogin) {
        // forceLogin is ignored here; the real service uses it to require the platform's login
        // before sharing.
        final List<SHARE_MEDIA> offered = config.offered();
        String[] names = new String[offered.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = offered.get(i).toString();
        }
        new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                post(offered.get(which));
            }
        }).show();
    }

    /**
     * Nothing reaches any platform here: listeners always hear onStart, then onComplete with 200,
     * whereas the real service reports the platform's actual outcome.
     */
    private void post(SHARE_MEDIA platform) {
        for (CallbackConfig.ICallbackListener listener : listeners) {
            if (listener instanceof SocializeListeners.SnsPostListener) {
                ((SocializeListeners.SnsPostListener) listener).onStart();
            }
        }
        BaseShareContent content = media.get(platform);
        SocializeEntity entity = content == null
                ? new SocializeEntity(descriptor, platform, shareContent, null)
                : new SocializeEntity(descriptor, platform, content.getShareContent(), content.getTargetUrl());
        for (CallbackConfig.ICallbackListener listener : listeners) {
            if (listener instanceof SocializeListeners.SnsPostListener) {
                ((SocializeListeners.SnsPostListener) listener).onComplete(platform, 200, entity);
            }
        }
    }
}

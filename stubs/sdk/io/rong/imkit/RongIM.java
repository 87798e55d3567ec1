/*
 * Stand-in for the RongCloud IM kit's entry point (io.rong.imkit.RongIM), which is not served.
 * init() makes the client (RongIMClient) at once, so it can be asked before a connection; it keeps
 * the current user, the user and group info caches and their providers, the app's listeners,
 * and opens a conversation through the conversation intent (rong://<package>/conversation/<type>
 * ?targetId=...), which the app's conversation screen declares.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/** The IM kit of this app. */
public class RongIM {
    private static RongIM instance;
    private final RongIMClient client = new RongIMClient();
    private final Map<String, UserInfo> userCache = new HashMap<String, UserInfo>();
    private final Map<String, Group> groupCache = new HashMap<String, Group>();
    private UserInfo currentUserInfo;
    private UserInfoProvider userInfoProvider;
    private GroupInfoProvider groupInfoProvider;
    private ConversationBehaviorListener behaviorListener;

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    /** Hears clicks on the messages of a conversation; true when the app handled it. */
    public interface ConversationBehaviorListener {
        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    private RongIM() {
    }

    public static void init(Context context) {
        RongContext.init(context);
        instance = new RongIM();
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
        instance.client.connect(token, callback);
        return instance;
    }

    public RongIMClient getRongIMClient() {
        return client;
    }

    public void disconnect() {
        client.disconnect();
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
        refreshUserInfoCache(userInfo);
    }

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userCache.put(userInfo.getUserId(), userInfo);
    }

    public void refreshGroupInfoCache(Group group) {
        groupCache.put(group.getId(), group);
    }

    /** A user's info from the cache, else from the provider (which then fills the cache). */
    public UserInfo getUserInfo(String userId) {
        UserInfo info = userCache.get(userId);
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null) {
                userCache.put(userId, info);
            }
        }
        return info;
    }

    public Group getGroupInfo(String groupId) {
        Group group = groupCache.get(groupId);
        if (group == null && groupInfoProvider != null) {
            group = groupInfoProvider.getGroupInfo(groupId);
            if (group != null) {
                groupCache.put(groupId, group);
            }
        }
        return group;
    }

    /**
     * The isCacheUserInfo flag is ignored in this stub: getUserInfo always keeps whatever the
     * provider returns in the cache. In the RongCloud kit, this flag decides whether the kit keeps
     * provider results.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        instance.userInfoProvider = provider;
    }

    /**
     * The isCacheGroupInfo flag is ignored here as well: getGroupInfo always caches what the
     * provider returns, where the RongCloud kit lets this flag decide.
     */
    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        instance.groupInfoProvider = provider;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        instance.behaviorListener = listener;
    }

    public ConversationBehaviorListener getConversationBehaviorListener() {
        return behaviorListener;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        instance.client.setOnReceiveMessageListener(listener);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        instance.client.setConnectionStatusListener(listener);
    }

    /** Opens the conversation screen of the app for a conversation. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

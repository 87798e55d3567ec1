/*
 * Shows the chat conversation list, first making sure a chat client connection exists. If one
 * does, it sets up the list fragment at once; if not, reconnect() connects with the stored token
 * and does the same setup in the success callback. After setup, comparison() pushes locally stored
 * contacts and the team map into the library's user and group caches. For each contact or team
 * with no conversation yet, it adds a notice message.
 */
package com.dalrerio.kinsfolk.chat.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dalrerio.kinsfolk.EagleApplication;
import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.activity.BaseActivity;
import com.dalrerio.kinsfolk.chat.RongCloudContext;
import com.dalrerio.kinsfolk.chat.RongCloudEvent;
import com.dalrerio.kinsfolk.chat.adapter.CustomConversationListAdapter;
import com.dalrerio.kinsfolk.chat.dto.UserTeamInfo;
import com.dalrerio.kinsfolk.database.model.UserInfos;
import com.dalrerio.kinsfolk.util.CollectionUtil;
import com.dalrerio.kinsfolk.util.StringUtil;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;

public class ConversationListActivity extends BaseActivity {

    private static String TAG = ConversationListActivity.class.getSimpleName();
    /**
     * Lets onResume repeat the connection check only on the first resume; onCreate has already run
     * it once.
     */
    private boolean isFirst = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.chat_ac_conversationlist);
        getHeaderLayout().setCenterTitle(R.string.chat_message);
        getHeaderLayout().getCenterImage().setVisibility(View.GONE);
        isReconnect();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isFirst) {
            isFirst = false;
            isReconnect();
        }
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void addListeners() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Each time the window gains focus, this announces Chat as the checked tab to any receiver
        // registered for this action.
        if (hasFocus) {
            Intent intent = new Intent();
            intent.setAction("com.dalrerio.kinsfolk.tab.checked");
            intent.putExtra("tab_name", "Chat");
            sendBroadcast(intent);
        }
    }

    private void enterFragment() {

        // The cast expects R.id.conversationlist, in the layout set in onCreate, to hold a
        // ConversationListFragment.
        ConversationListFragment fragment = (ConversationListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.conversationlist);

        CustomConversationListAdapter adapter = new CustomConversationListAdapter(RongContext.getInstance());

        fragment.setAdapter(adapter);

        // The URI tells the fragment which conversation types to list; each type's parameter is
        // set to false.
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//公共服务号非聚合显示
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//订阅号非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//系统通知非聚合显示
                .build();
        fragment.setUri(uri);
    }

    /**
     * 已有 RongIMClient 时直接加载会话列表，否则重连
     */
    private void isReconnect() {

        // The client instance is the sign that a connection exists; only then is the list built
        // and the caches refreshed directly.
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            enterFragment();
            comparison();
        } else {
            reconnect();
        }
    }

    /**
     * 重连
     */
    private void reconnect() {

        // Connects only when running in the app's main process, whose name matches the package
        // name; other processes do nothing here.
        if (getApplicationInfo().packageName.equals(EagleApplication.getCurProcessName(getApplicationContext()))) {
            RongIM.connect(sUtil.get("IM_TOKEN",""), new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    // A bad token or a connect error is only logged, so the list fragment stays
                    // without an adapter or URI.
                    Log.e(TAG, " connect onTokenIncorrect");
                }

                @Override
                public void onSuccess(String userId) {
                    Log.i(TAG, " connect onSuccess userId:" + userId);
                    // The fragment is set up before the current user and listeners are registered,
                    // and comparison() runs last, once the client exists.
                    enterFragment();

                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(sUtil.get("IM_USERID",""), sUtil.get("IM_USERNAME",""),
                            Uri.parse(sUtil.get("IM_PROTRAITURL",""))));

                    RongCloudEvent.getInstance().setOtherListener();

                    comparison();

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.e(TAG, " connect onError errorCode " + errorCode);
                }
            });
        }
    }

    private void comparison() {

        // Each stored contact is handled in turn; an empty or absent collection skips straight to
        // the groups.
        List<UserInfos> collection = RongCloudContext.getInstance().loadAllUserInfos();

        if (CollectionUtil.isNotNil(collection)) {
            for (UserInfos userInfos : collection) {
                //刷新联系人信息缓存
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(userInfos.getUserid(),
                        userInfos.getUsername(), StringUtil.isNotNil(userInfos.getPortrait()) ? Uri.parse(userInfos.getPortrait()) : null));

                // isExist fetches a fresh conversation list on every call, so this loop costs one
                // fetch per contact.
                if (!isExist(userInfos.getUserid())) {

                    //会话不存在时插入一条提示消息
                    RongIM.getInstance().getRongIMClient().insertMessage(Conversation.ConversationType.PRIVATE,
                            userInfos.getUserid(), sUtil.get("IM_USERID",""), InformationNotificationMessage.obtain(getString(R.string.chat_user_hint)));
                }
            }
        }

        // The group map may be null.
        if (RongCloudContext.getInstance().getGroupMap() != null) {
            for (String groupId : RongCloudContext.getInstance().getGroupMap().keySet()) {
                //刷新团队信息缓存
                UserTeamInfo userTeamInfo = RongCloudContext.getInstance().getGroupMap().get(groupId);
                // A team with an empty image URL gets the fixed default icon, so the portrait
                // passed on below is never left unset.
                Group group = new Group(userTeamInfo.getId(), userTeamInfo.getName(),
                        StringUtil.isNil(userTeamInfo.getImageUrl()) ? Uri.parse("http://www.icons.example/docs/other/teamIcon.png") : Uri.parse(userTeamInfo.getImageUrl()));

                RongIM.getInstance().refreshGroupInfoCache(new Group(groupId, group.getName(),
						group.getPortraitUri() == null ? Uri.parse("http://www.icons.example/docs/other/teamIcon.png") : group.getPortraitUri()));

                // The group notice fills the current user's name into the chat_group_hint pattern
                // through MessageFormat.
                if (!isExist(groupId)) {

                    //会话不存在时插入一条群提示消息
                    RongIM.getInstance().getRongIMClient().insertMessage(Conversation.ConversationType.GROUP,
                            groupId, sUtil.get("IM_USERID",""), InformationNotificationMessage.obtain(
                                    MessageFormat.format(getString(R.string.chat_group_hint),
                                    sUtil.get("IM_USERNAME",""))));
                }
            }
        }

    }

    /**
     * 本地会话列表中是否存在这个会话
     */
    private boolean isExist(String mTargetId) {

        // Matches on target id alone, whatever the conversation type, so a private chat and a
        // group with the same id count as the same conversation.
        List<Conversation> collection = RongIM.getInstance().getRongIMClient().getConversationList();

        if (CollectionUtil.isNotNil(collection)) {
            for (Conversation conversation : collection) {

                if (conversation.getTargetId().equals(mTargetId)) {
                    return true;
                }

            }
        }
        // False also when the conversation list is empty or absent.
        return false;
    }
}

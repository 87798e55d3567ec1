/*
 * A single object that the IM kit calls back. The constructor registers it as the user and group
 * info provider and as the conversation behaviour listener. The message and connection listeners
 * are registered only by setOtherListener, once a connection exists. Lookups read the shared
 * contact table and team map in RongCloudContext and the relatives list of ZenrimexCallManager, so
 * they can only answer what those have already loaded.
 */
package com.dalrerio.kinsfolk.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalrerio.kinsfolk.AppConstantNames;
import com.dalrerio.kinsfolk.EagleApplication;
import com.dalrerio.kinsfolk.activity.ActivityCollector;
import com.dalrerio.kinsfolk.activity.zenrimex.ZenrimexCallManager;
import com.dalrerio.kinsfolk.chat.activity.ImageMessageViewActivity;
import com.dalrerio.kinsfolk.chat.activity.TranspondActivity;
import com.dalrerio.kinsfolk.chat.dto.UserTeamInfo;
import com.dalrerio.kinsfolk.dto.RelativealInfo;
import com.dalrerio.kinsfolk.util.DialogUtils;
import com.dalrerio.kinsfolk.util.StringUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

import java.util.List;

/**
 * The app's answers to the IM kit: names and portraits of users (from the contact table, else the
 * relatives list) and of teams (from the team map); a received message (and each connect) sends
 * the unread broadcast that the tab host's badge follows; being put offline by another client
 * shows the dialog on the screen in front; a click on a picture opens it full screen, and a long
 * click on a message forwards it.
 */
public class RongCloudEvent implements RongIM.UserInfoProvider, RongIM.GroupInfoProvider,
		RongIM.ConversationBehaviorListener, RongIMClient.OnReceiveMessageListener,
		RongIMClient.ConnectionStatusListener {
	/**
	 * Created by init in the application's main process, or lazily by getInstance.
	 */
	private static RongCloudEvent mRongCloudEvent;
	private final Context mContext;

	private RongCloudEvent(Context context) {
		mContext = context;
		// The true argument lets the kit keep the returned user and group info in its cache.
		RongIM.setUserInfoProvider(this, true);
		RongIM.setGroupInfoProvider(this, true);
		RongIM.setConversationBehaviorListener(this);
	}

	public static void init(Context context) {
		mRongCloudEvent = new RongCloudEvent(context);
	}

	/**
	 * When init has not run, this creates the instance from the application, which also registers
	 * the providers with the kit.
	 */
	public static RongCloudEvent getInstance() {
		if (mRongCloudEvent == null) {
			init(EagleApplication.getInstance());
		}
		return mRongCloudEvent;
	}

	/** The listeners of a connection, set after each successful connect; the badge recounts. */
	public void setOtherListener() {
		RongIM.setOnReceiveMessageListener(this);
		RongIM.setConnectionStatusListener(this);
		mContext.sendBroadcast(new Intent(AppConstantNames.IM_UNREAD));
	}

	@Override
	public UserInfo getUserInfo(String userId) {
		UserInfo contact = RongCloudContext.getInstance().getUserInfoById(userId);
		List<RelativealInfo> relatives = ZenrimexCallManager.getInstance().getRelativealInfos();
		// The relatives list is searched only when the contact table has no entry. A null id or a
		// null list returns the contact result, which is then null.
		if (contact == null && userId != null && relatives != null) {
			// not a contact, such as a family's box: its name and portrait from the relatives list
			for (RelativealInfo relative : relatives) {
				if (userId.equals(relative.getUserId())) {
					// A missing portrait becomes an empty Uri here, whereas getGroupInfo passes
					// null for a missing team picture.
					return new UserInfo(userId, relative.getUserName(), Uri.parse(StringUtil.isNil(relative.getPortraitUrl()) ? "" : relative.getPortraitUrl()));
				}
			}
		}
		return contact;
	}

	@Override
	public Group getGroupInfo(String groupId) {
		// The team map is null until RongCloudContext has loaded the teams. The kit then gets
		// null, the same answer as for an unknown group.
		if (RongCloudContext.getInstance().getGroupMap() == null) {
			return null;
		}
		UserTeamInfo team = RongCloudContext.getInstance().getGroupMap().get(groupId);
		return team == null ? null : new Group(groupId, team.getName(),
				StringUtil.isNil(team.getImageUrl()) ? null : Uri.parse(team.getImageUrl()));
	}

	@Override
	public boolean onReceived(Message message, int left) {
		// One broadcast is sent per message, even within a batch, and left is not used.
		mContext.sendBroadcast(new Intent(AppConstantNames.IM_UNREAD));
		return false;
	}

	@Override
	public void onChanged(ConnectionStatus status) {
		Activity current = ActivityCollector.getCurrentActivity();
		// Other statuses are ignored. With no screen in front, for example when every screen is
		// closed, no dialog is shown.
		if (status == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT && current != null) {
			new DialogUtils(current).kickedOfflineByOtherClientDialog().show();
		}
	}

	@Override
	public boolean onMessageClick(Context context, View view, Message message) {
		if (message.getContent() instanceof ImageMessage) {
			ImageMessage image = (ImageMessage) message.getContent();
			Intent intent = new Intent(context, ImageMessageViewActivity.class);
			// The local copy is preferred over the remote address whenever it exists, and the
			// thumbnail address goes along as well.
			intent.putExtra("photoUri", image.getLocalUri() != null ? image.getLocalUri() : image.getRemoteUri());
			intent.putExtra("thumUri", image.getThumUri());
			context.startActivity(intent);
			// Returning true tells the kit the click is handled. Other message kinds return false
			// and are left to the kit.
			return true;
		}
		return false;
	}

	@Override
	public boolean onMessageLongClick(Context context, View view, Message message) {
		Intent intent = new Intent(context, TranspondActivity.class);
		// Every long click, on any message kind, opens forwarding and is consumed by returning
		// true.
		intent.putExtra("message", message);
		context.startActivity(intent);
		return true;
	}
}

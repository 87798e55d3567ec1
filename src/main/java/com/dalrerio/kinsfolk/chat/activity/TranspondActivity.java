/*
 * Shows a pick list of stored contacts and groups, and forwards a chat message to the one tapped.
 * onCreate styles the header and calls initData. initData fills transpondInfos with private
 * contacts first and groups after, then hands that same list to the adapter. On a tap, the
 * listener sends the content of the Message in the launching Intent's "message" extra to the
 * chosen conversation and closes the screen; the send result only shows a toast. initData uses
 * mListView, so findViews must have run before it.
 */
package com.dalrerio.kinsfolk.chat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.activity.BaseActivity;
import com.dalrerio.kinsfolk.chat.RongCloudContext;
import com.dalrerio.kinsfolk.chat.adapter.TranspondAdapter;
import com.dalrerio.kinsfolk.chat.dto.TranspondInfo;
import com.dalrerio.kinsfolk.chat.dto.UserTeamInfo;
import com.dalrerio.kinsfolk.database.model.UserInfos;
import com.dalrerio.kinsfolk.util.CollectionUtil;
import com.dalrerio.kinsfolk.util.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class TranspondActivity extends BaseActivity {

	private ListView mListView;
	/**
	 * Shared with the adapter, and a tapped position indexes straight into it, so entries must
	 * keep the order the adapter shows.
	 */
	private List<TranspondInfo> transpondInfos = new ArrayList<TranspondInfo>();

	private TranspondAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.chat_ac_transpond);
		getHeaderLayout().getLeftText().setText(R.string.common_close);
		// Adds 20 pixels to the close text's current left padding and keeps the other three sides
		// as they are.
		getHeaderLayout()
				.getLeftText()
				.setPadding(
						getHeaderLayout().getLeftText().getPaddingLeft() + 20,
						getHeaderLayout().getLeftText().getPaddingTop(),
						getHeaderLayout().getLeftText().getPaddingRight(),
						getHeaderLayout().getLeftText().getPaddingBottom());
		getHeaderLayout().getCenterImage().setVisibility(View.GONE);

		initData();
	}

	/** 初始化 */
	private void initData() {
		List<UserInfos> infos = RongCloudContext.getInstance()
				.loadAllUserInfos();
		// With no stored contacts, the list holds groups only.
		if (CollectionUtil.isNotNil(infos)) {
			for (UserInfos u : infos) {
				transpondInfos.add(new TranspondInfo(u.getUserid(), u
						.getUsername(), u.getPortrait()));
			}
		}
		if (RongCloudContext.getInstance().getGroupMap() != null) {
			for (String key : RongCloudContext.getInstance().getGroupMap()
					.keySet()) {
				UserTeamInfo teamInfo = RongCloudContext.getInstance()
						.getGroupMap().get(key);
				// The group map key becomes the entry id, and the final true marks the entry as a
				// team so that a tap sends to a group.
				transpondInfos.add(new TranspondInfo(key, teamInfo.getName(),
						teamInfo.getImageUrl(), teamInfo.getMemberAmount(),
						true));
			}
		}
		mAdapter = new TranspondAdapter(this);
		mAdapter.setList(transpondInfos);
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void findViews() {
		mListView = (ListView) findViewById(R.id.listView);
	}

	@Override
	protected void addListeners() {
		getHeaderLayout().getLeftLayout().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
					long id) {
				// isTeam picks GROUP or PRIVATE as the conversation type; the target id comes from
				// the tapped entry and the forwarded content from the Intent's "message" extra.
				RongIM.getInstance().getRongIMClient()
						.sendMessage(
								transpondInfos.get(pos).isTeam() ? Conversation.ConversationType.GROUP
										: Conversation.ConversationType.PRIVATE,
								transpondInfos.get(pos).getId(),
								((Message) getIntent().getParcelableExtra(
										"message")).getContent(), null, null,
								new RongIMClient.SendMessageCallback() {

									@Override
									public void onSuccess(Integer messageId) {
										ToastUtil
												.showDefaultToast(
														TranspondActivity.this,
														R.string.chat_transpond_success);
									}

									@Override
									public void onError(Integer messageId,
											RongIMClient.ErrorCode errorCode) {
										ToastUtil
												.showDefaultToast(
														TranspondActivity.this,
														R.string.chat_transpond_error);
									}
								});
				// Runs right after the send is started, without waiting for either callback, so
				// the result toast shows after the screen has begun closing.
				finish();
			}
		});
	}

}

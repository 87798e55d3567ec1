package com.dalrerio.kinsfolk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.dalrerio.kinsfolk.AppConstantNames;
import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.chat.activity.ConversationListActivity;
import com.dalrerio.kinsfolk.util.StringUtil;
import com.dalrerio.kinsfolk.widget.BadgeView;

import io.rong.imkit.RongIM;

public class EagleTabHost extends BaseTabActivity {

	private String TAG = EagleTabHost.class.getSimpleName();

	private TabHost mTabHost;

	private RadioGroup mRadioGroup;

	private Button mChatButton;
	private BadgeView mChatBadgeView;

	private Handler mTabHandle = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AppConstantNames.IM_UNREAD_COUNT:
				if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null && RongIM.getInstance().getRongIMClient().getTotalUnreadCount() > 0) {
					if (RongIM.getInstance().getRongIMClient().getTotalUnreadCount() > 99) {
						mChatBadgeView.setText("99+");
					} else {
						mChatBadgeView.setText(String.valueOf(RongIM.getInstance().getRongIMClient().getTotalUnreadCount()));
					}
					mChatBadgeView.show();
				} else {
					mChatBadgeView.hide();
				}
				break;
			case AppConstantNames.TAB_CHECKED_INDEX:
				String tab_name = (String) msg.obj;

				int currentSelectedId = 0;
				int needSelectedId = 0;

				if (tab_name.equals("Home")) {
					needSelectedId = R.id.homeRadio;
				} else if (tab_name.equals("Chat")) {
					needSelectedId = R.id.chatRadio;
				} else if (tab_name.equals("Trend")) {
					needSelectedId = R.id.trendRadio;
				} else if (tab_name.equals("Intelligent")) {
					needSelectedId = R.id.intelligentRadio;
				} else if (tab_name.equals("Mine")) {
					needSelectedId = R.id.mineRadio;
				}

				for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
					RadioButton radioButton = (RadioButton) mRadioGroup.getChildAt(i);
					if (radioButton.isChecked()) {
						currentSelectedId = radioButton.getId();
					}
				}

				for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
					RadioButton radioButton = (RadioButton) mRadioGroup.getChildAt(i);
					radioButton.setBackgroundResource(R.drawable.tabs_radiobutton_click);

					if (needSelectedId == radioButton.getId()) {
						if (needSelectedId != currentSelectedId) {
							radioButton.performClick();
						}
						radioButton.setSelected(true);
						radioButton.setBackgroundResource(R.drawable.tabs_radiobutton_select);
					} else {
						radioButton.setSelected(false);
					}
				}
				break;
			}
		}
	};

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if ((intent.getAction().equals("com.dalrerio.kinsfolk.im.unread"))) {
				Log.i(TAG, "broadcastReceiver->" + intent.getAction());
				Message msg = new Message();
				msg.what = AppConstantNames.IM_UNREAD_COUNT;
				mTabHandle.sendMessage(msg);
			} else if ((intent.getAction().equals("com.dalrerio.kinsfolk.tab.checked"))) {
				Log.i(TAG, "broadcastReceiver->" + intent.getAction() + ";check_name->" + intent.getStringExtra("tab_name"));
				Message msg = new Message();
				msg.what = AppConstantNames.TAB_CHECKED_INDEX;
				msg.obj = intent.getStringExtra("tab_name");
				mTabHandle.sendMessage(msg);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eagletabs);

		// 接收未读消息
		IntentFilter filter_dynamic = new IntentFilter();
		filter_dynamic.addAction("com.dalrerio.kinsfolk.im.unread");
		registerReceiver(broadcastReceiver, filter_dynamic);
		Message msg = new Message();
		msg.what = AppConstantNames.IM_UNREAD_COUNT;
		mTabHandle.sendMessage(msg);

		// 接收消息
		IntentFilter tabFilter = new IntentFilter();
		tabFilter.addAction("com.dalrerio.kinsfolk.tab.checked");
		registerReceiver(broadcastReceiver, tabFilter);

		String tabName = getIntent().getStringExtra("tab_name");

		Message tabMessage = new Message();
		tabMessage.what = AppConstantNames.TAB_CHECKED_INDEX;
		tabMessage.obj = StringUtil.isNil(tabName) ? "Home" : tabName;
		mTabHandle.sendMessage(tabMessage);

		mTabHost.setCurrentTabByTag(StringUtil.isNil(tabName) ? "Home" : tabName);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
	}

	private void init() {
		mTabHost = this.getTabHost();

		mTabHost.addTab(//
				mTabHost.newTabSpec("Home")//
						.setIndicator("Home")//
						.setContent(new Intent(this, HomeActivity.class))//
				);
		mTabHost.addTab(//
				mTabHost.newTabSpec("Chat")//
						.setIndicator("Chat")//
						.setContent(new Intent(this, ConversationListActivity.class))//
				);
		mTabHost.addTab(//
				mTabHost.newTabSpec("Intelligent")//
						.setIndicator("Intelligent")//
						.setContent(new Intent(this, IntelligentActivity.class))//
				);
		mTabHost.addTab(//
				mTabHost.newTabSpec("Trend")//
						.setIndicator("Trend")//
						.setContent(new Intent(this, TrendActivity.class))//
				);
		mTabHost.addTab(//
				mTabHost.newTabSpec("Mine")//
						.setIndicator("Mine")//
						.setContent(new Intent(this, MineActivity.class))//
				);
	}

	@Override
	protected void findViews() {
		mRadioGroup = (RadioGroup) findViewById(R.id.eagleRadioGroup);

		// 聊天未读数角标
		mChatButton = (Button) findViewById(R.id.chatBtn);
		mChatBadgeView = new BadgeView(this, mChatButton);
		mChatBadgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
		mChatBadgeView.setBadgeMargin(10, 6);
	}

	@Override
	protected void addListeners() {
		init();

		for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
			mRadioGroup.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RadioButton rButton = (RadioButton) v;
					int cId = rButton.getId();

					for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
						mRadioGroup.getChildAt(i).setBackgroundResource(R.drawable.tabs_radiobutton_click);
						if (cId == mRadioGroup.getChildAt(i).getId()) {
							mRadioGroup.getChildAt(i).setSelected(true);
						} else {
							mRadioGroup.getChildAt(i).setSelected(false);
						}
					}

					switch (cId) {
					case R.id.homeRadio:
						AppConstantNames.CURRENT_TABS_NAME = "Home";
						mTabHost.setCurrentTabByTag("Home");
						break;
					case R.id.chatRadio:
						AppConstantNames.CURRENT_TABS_NAME = "Chat";
						mTabHost.setCurrentTabByTag("Chat");
						break;
					case R.id.intelligentRadio:
						AppConstantNames.CURRENT_TABS_NAME = "Intelligent";
						mTabHost.setCurrentTabByTag("Intelligent");
						break;
					case R.id.trendRadio:
						AppConstantNames.CURRENT_TABS_NAME = "Trend";
						mTabHost.setCurrentTabByTag("Trend");
						break;
					case R.id.mineRadio:
						AppConstantNames.CURRENT_TABS_NAME = "Mine";
						mTabHost.setCurrentTabByTag("Mine");
						break;
					default:
						break;
					}
				}
			});
		}
	}
}

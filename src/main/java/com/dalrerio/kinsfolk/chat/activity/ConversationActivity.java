/*
 * Takes the header title from the "title" query parameter of the intent's data URI. findViews has
 * nothing to find because the layout's conversation part belongs to the kit. The only listener is
 * the back button.
 */
package com.dalrerio.kinsfolk.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalrerio.kinsfolk.AppConstantNames;
import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.activity.BaseActivity;

/**
 * One conversation, opened from the chat list through the IM kit's conversation intent: the
 * kit's conversation part under the header, titled with the conversation's name.
 */
public class ConversationActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.chat_ac_conversation);
		// The intent must carry a data URI. A URI without a title parameter leaves the title null.
		getHeaderLayout().setCenterTitle(getIntent().getData().getQueryParameter("title"));
		getHeaderLayout().getCenterImage().setVisibility(View.GONE);
		getHeaderLayout().getLeftImage().setImageResource(R.drawable.header_left);
		getHeaderLayout().getLeftText().setText(R.string.common_return);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// the kit has marked this conversation read: the tab host's badge recounts
		sendBroadcast(new Intent(AppConstantNames.IM_UNREAD));
	}

	@Override
	protected void findViews() {
	}

	@Override
	protected void addListeners() {
		getHeaderLayout().getLeftLayout().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}

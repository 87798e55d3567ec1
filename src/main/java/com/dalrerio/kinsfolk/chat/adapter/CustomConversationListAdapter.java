/*
 * Replaces the kit's default conversation row with the app's own layout while keeping the kit's
 * data. Each UIConversation item supplies the icon, title, content and unread count. The portrait
 * is loaded through Picasso, with the default head picture as both placeholder and fallback.
 */
package com.dalrerio.kinsfolk.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.util.StringUtil;
import com.squareup.picasso.Picasso;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

/**
 * The rows of the chat list: portrait, name, the latest message and the unread count.
 */
public class CustomConversationListAdapter extends ConversationListAdapter {

	public CustomConversationListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A view without a tag did not come from this method, so a new row is inflated. The tag
		// set below marks the app's own rows.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_item_conversation, parent, false);
			convertView.setTag(R.id.chat_item_name);
		}
		UIConversation item = getItem(position);
		ImageView portrait = (ImageView) convertView.findViewById(R.id.chat_item_portrait);
		// A null or empty icon URL shows the default picture directly. Without that reset, a
		// recycled row would keep the previous conversation's portrait.
		if (item.getIconUrl() != null && StringUtil.isNotNil(item.getIconUrl().toString())) {
			Picasso.with(mContext).load(item.getIconUrl()).placeholder(R.drawable.head_portrait_default).into(portrait);
		} else {
			portrait.setImageResource(R.drawable.head_portrait_default);
		}
		((TextView) convertView.findViewById(R.id.chat_item_name)).setText(item.getUIConversationTitle());
		((TextView) convertView.findViewById(R.id.chat_item_content)).setText(item.getConversationContent());
		TextView unread = (TextView) convertView.findViewById(R.id.chat_item_unread);
		unread.setText(String.valueOf(item.getUnReadMessageCount()));
		// The count is hidden at zero, so conversations with nothing unread show no badge.
		unread.setVisibility(item.getUnReadMessageCount() > 0 ? View.VISIBLE : View.GONE);
		return convertView;
	}
}

/*
 * Shows each TranspondInfo as a portrait, a name and, for teams only, the member count in
 * parentheses, loading the portrait through Picasso. Contacts and teams share one row layout, and
 * the team flag alone decides whether the count is visible.
 */
package com.dalrerio.kinsfolk.chat.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.adapter.ArrayListAdapter;
import com.dalrerio.kinsfolk.chat.dto.TranspondInfo;
import com.dalrerio.kinsfolk.util.StringUtil;
import com.squareup.picasso.Picasso;

/**
 * The places to forward a message to: each contact and each team (with its member count).
 */
public class TranspondAdapter extends ArrayListAdapter<TranspondInfo> {

	public TranspondAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_item_transpond, parent, false);
		}
		TranspondInfo info = mList.get(position);
		ImageView portrait = (ImageView) convertView.findViewById(R.id.transpond_portrait);
		// The text "null" is treated like a missing portrait, so the default picture is set
		// instead of trying to load it.
		if (StringUtil.isNotNil(info.getPortrait()) && !"null".equals(info.getPortrait())) {
			Picasso.with(mContext).load(info.getPortrait()).placeholder(R.drawable.head_portrait_default).into(portrait);
		} else {
			portrait.setImageResource(R.drawable.head_portrait_default);
		}
		((TextView) convertView.findViewById(R.id.transpond_name)).setText(info.getName());
		TextView count = (TextView) convertView.findViewById(R.id.transpond_member_amount);
		// A team of 5 shows "(5)". For contacts the text is still set but hidden.
		count.setText("(" + info.getMemberAmount() + ")");
		count.setVisibility(info.isTeam() ? View.VISIBLE : View.GONE);
		return convertView;
	}
}

/*
 * Shows each FamilyInfo in the platform's one-line list row. That row's root is itself a TextView,
 * so a recycled view is cast and only its text is reset.
 */
package com.dalrerio.kinsfolk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrerio.kinsfolk.dto.login.FamilyInfo;

/**
 * The families to pick from for the one-key call: one row a family, showing its name.
 */
public class HomeFamilyAdapter extends ArrayListAdapter<FamilyInfo> {

	public HomeFamilyAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(mList.get(position).getName());
		return convertView;
	}
}

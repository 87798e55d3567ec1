/*
 * Takes the device list at construction and shows each device's sim phone name in the platform's
 * one-line row. The row's root TextView is cast directly and reused as the list scrolls.
 */
package com.dalrerio.kinsfolk.adapter.aqg;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrerio.kinsfolk.adapter.ArrayListAdapter;
import com.dalrerio.kinsfolk.dto.aqg.DeviceInfo;

import java.util.List;

/**
 * The watches to switch between on the familiarity-number screen: one row a watch, its name.
 */
public class ChooseDeviceAdapter extends ArrayListAdapter<DeviceInfo> {

	public ChooseDeviceAdapter(Activity context, List<DeviceInfo> devices) {
		super(context);
		// The list is set here so the adapter has rows as soon as it is created. setList can still
		// replace them later.
		setList(devices);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(mList.get(position).getSimPhoneName());
		return convertView;
	}
}

/*
 * Fills the list once, using one background task. onCreate reads the "kinsfolkId" setting and
 * starts LocationTask, which asks the server for the device list and then for each device's
 * position, one request after another. Errors reach the UI thread through publishProgress and are
 * shown as toasts. onPostExecute hands whatever rows were gathered to the adapter. The sos flag
 * only chooses which pair of server addresses is used.
 */
package com.dalrerio.kinsfolk.activity.aqg;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrerio.kinsfolk.AppConfig;
import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.activity.BaseActivity;
import com.dalrerio.kinsfolk.adapter.ArrayListAdapter;
import com.dalrerio.kinsfolk.dto.Result;
import com.dalrerio.kinsfolk.dto.aqg.CommonRequestInfo;
import com.dalrerio.kinsfolk.dto.aqg.DeviceInfo;
import com.dalrerio.kinsfolk.dto.aqg.DeviceLocationInfo;
import com.dalrerio.kinsfolk.dto.aqg.DeviceRequestInfo;
import com.dalrerio.kinsfolk.util.CollectionUtil;
import com.dalrerio.kinsfolk.util.GsonUtil;
import com.dalrerio.kinsfolk.util.HttpUtil;
import com.dalrerio.kinsfolk.util.ToastUtil;
import com.dalrerio.kinsfolk.util.exception.EagleException;
import com.dalrerio.kinsfolk.widget.dialog.LoadingDialog;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The current position of each of the account's devices: watches, or SOS devices when started
 * with "sos" = "sos". Each row shows the device's name, address, time and coordinates.
 */
public class DeviceLocationActivity extends BaseActivity {
	private ListView mListView;
	private LocationAdapter mAdapter;
	private boolean mSOS;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.aqg_act_device_location);
		mSOS = "sos".equals(getIntent().getStringExtra("sos"));
		getHeaderLayout().setCenterTitle(R.string.aqg_location);
		getHeaderLayout().getCenterImage().setVisibility(View.GONE);
		getHeaderLayout().getLeftImage().setImageResource(R.drawable.header_left);
		getHeaderLayout().getLeftText().setText(R.string.common_return);
		mAdapter = new LocationAdapter();
		mListView.setAdapter(mAdapter);
		// When the setting is missing, an empty id is sent and the server's answer decides what is
		// shown.
		new LocationTask().execute(sUtil.get("kinsfolkId", ""));
	}

	@Override
	protected void findViews() {
		mListView = (ListView) findViewById(R.id.listView);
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

	/** A device and its position (null when it has reported none). */
	private static class Row {
		final DeviceInfo device;
		final DeviceLocationInfo location;

		Row(DeviceInfo device, DeviceLocationInfo location) {
			this.device = device;
			this.location = location;
		}
	}

	/** Fetches the devices of this kind, then each one's current position. */
	private class LocationTask extends AsyncTask<String, EagleException, List<Row>> {
		@Override
		protected void onPreExecute() {
			// The dialog is dismissed in onPostExecute whether or not the requests succeeded.
			mLoadingDialog = new LoadingDialog(DeviceLocationActivity.this);
			mLoadingDialog.setTips(R.string.aqg_location_loading);
			mLoadingDialog.show();
		}

		@Override
		protected List<Row> doInBackground(String... params) {
			List<Row> rows = new ArrayList<Row>();
			try {
				Result devices = GsonUtil.gsonToBean(HttpUtil.getRequestByToken(
						mSOS ? AppConfig.NEW_AQG_DEVICEINFOS : AppConfig.AQG_DEVICEINFOS,
						GsonUtil.beanToGson(new DeviceRequestInfo(params[0]))), Result.class);
				// Any code other than "Sucess" means the value holds the server's message. That
				// message is shown as a toast and an empty list is returned.
				if (!devices.getCode().equals("Sucess")) {
					publishProgress(new EagleException(devices.getValue().toString()));
					return rows;
				}
				// Positions are fetched one by one in device order, so rows keep the server's
				// order and the wait grows with the number of devices. A device whose position
				// request answers anything other than "Sucess" still gets a row, with a null
				// location.
				for (DeviceInfo device : GsonUtil.gsonToList(devices.getValue().toString(), DeviceInfo.class)) {
					Result location = GsonUtil.gsonToBean(HttpUtil.getRequestByToken(
							mSOS ? AppConfig.NEW_AQG_CURRENT_LOCATION_DATA : AppConfig.AQG_CURRENT_LOCATION_DATA,
							GsonUtil.beanToGson(new CommonRequestInfo(device.getImei()))), Result.class);
					rows.add(new Row(device, location.getCode().equals("Sucess")
							? GsonUtil.gsonToBean(location.getValue().toString(), DeviceLocationInfo.class) : null));
				}
			} catch (EagleException e) {
				// An exception from any request ends the loop. The rows gathered before the
				// failure are still returned and listed, and the error is shown.
				publishProgress(e);
			}
			return rows;
		}

		@Override
		protected void onProgressUpdate(EagleException... values) {
			// Each publishProgress call passes a single exception, so only the first one is read.
			ToastUtil.showDefaultToastLong(DeviceLocationActivity.this, values[0].getMessage());
		}

		@Override
		protected void onPostExecute(List<Row> rows) {
			mLoadingDialog.dismiss();
			// An empty list, whether from an error or from an account with no devices of this
			// kind, shows the no-binding toast. The empty list still goes to the adapter.
			if (CollectionUtil.isNil(rows)) {
				ToastUtil.showDefaultToast(DeviceLocationActivity.this, R.string.aqg_no_binding);
			}
			mAdapter.setList(rows);
		}
	}

	private class LocationAdapter extends ArrayListAdapter<Row> {
		LocationAdapter() {
			super(DeviceLocationActivity.this);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows reuse recycled views, so every text view is set on each call, including the
			// blank ones for devices without a position. Otherwise a recycled row would keep
			// another device's values.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.aqg_item_device_location, parent, false);
			}
			Row row = mList.get(position);
			((TextView) convertView.findViewById(R.id.location_name)).setText(row.device.getSimPhoneName());
			TextView address = (TextView) convertView.findViewById(R.id.location_address);
			TextView time = (TextView) convertView.findViewById(R.id.location_time);
			TextView coordinates = (TextView) convertView.findViewById(R.id.location_coordinates);
			if (row.location == null) {
				address.setText(R.string.aqg_location_none);
				time.setText("");
				coordinates.setText("");
			} else {
				address.setText(row.location.getAddress());
				time.setText(row.location.getTime());
				// MessageFormat fills {0} of the string resource with the latitude and {1} with
				// the longitude. Passing the values as strings avoids MessageFormat's own number
				// formatting. That formatting would round a double such as 113.93456 to 113.935
				// and add locale grouping.
				coordinates.setText(MessageFormat.format(getString(R.string.aqg_location_coordinates),
						String.valueOf(row.location.getLatitude()), String.valueOf(row.location.getLongitude())));
			}
			return convertView;
		}
	}
}

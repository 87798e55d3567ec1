/*
 * Shows the family (SOS) numbers for the user's bound devices. onCreate starts DeviceInfosTask
 * with the stored kinsfolkId. On success, that task replaces deviceInfos and selects the first
 * device through updateListView. updateListView shows the device's name and starts
 * FindSOSNumbersTask for its IMEI, which passes the numbers found and the IMEI to
 * FamiliarityNumberAdapter. Tapping the device row opens a popup listing deviceInfos, and choosing
 * an entry repeats the same selection. Each task shows its own loading dialog and reports an
 * EagleException as a toast.
 */
package com.dalrerio.kinsfolk.activity.aqg;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.activity.BaseActivity;
import com.dalrerio.kinsfolk.adapter.aqg.ChooseDeviceAdapter;
import com.dalrerio.kinsfolk.adapter.aqg.FamiliarityNumberAdapter;
import com.dalrerio.kinsfolk.dto.Result;
import com.dalrerio.kinsfolk.dto.aqg.CommonRequestInfo;
import com.dalrerio.kinsfolk.dto.aqg.DeviceInfo;
import com.dalrerio.kinsfolk.dto.aqg.DeviceRequestInfo;
import com.dalrerio.kinsfolk.dto.aqg.FamiliarityNumberInfo;
import com.dalrerio.kinsfolk.util.CollectionUtil;
import com.dalrerio.kinsfolk.util.GsonUtil;
import com.dalrerio.kinsfolk.util.HttpUtil;
import com.dalrerio.kinsfolk.util.StringUtil;
import com.dalrerio.kinsfolk.util.ToastUtil;
import com.dalrerio.kinsfolk.util.exception.EagleException;
import com.dalrerio.kinsfolk.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 亲情号码设置
 */
public class FamiliarityNumberActivity extends BaseActivity {

	private FamiliarityNumberActivity mActivity;

	private TextView mDeviceName;
	private ListView mListView;
	private FamiliarityNumberAdapter mAdapter;
	/**
	 * Starts empty, so the popup shows no devices before the first load finishes. The successful
	 * device fetch replaces the whole list object.
	 */
	private List<DeviceInfo> deviceInfos = new ArrayList<DeviceInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mActivity = this;
		this.setBaseContentView(R.layout.aqg_act_familiarity_number);

		this.getHeaderLayout().setCenterTitle(R.string.aqg_familiarity_number);
		this.getHeaderLayout().getCenterImage().setVisibility(View.GONE);
		this.getHeaderLayout().getLeftImage().setImageResource(R.drawable.header_left);
		this.getHeaderLayout().getLeftText().setText(R.string.common_return);

		mAdapter = new FamiliarityNumberAdapter(mActivity);
		// mListView must already have been bound by findViews when this line runs.
		mListView.setAdapter(mAdapter);

		// The device list is fetched once per onCreate. onResume does not reload it.
		new DeviceInfosTask().execute(sUtil.get("kinsfolkId", ""));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void findViews() {
		mDeviceName = (TextView) findViewById(R.id.deviceName);
		mListView = (ListView) findViewById(R.id.listView);
	}

	@Override
	protected void addListeners() {
		this.getHeaderLayout().getLeftLayout().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The clickable row is the grandparent of mDeviceName, so this cast depends on how the
		// layout nests those views.
		RelativeLayout relativeLayout = (RelativeLayout) mDeviceName.getParent().getParent();
		relativeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopwindow();
			}
		});
	}

	private void showPopwindow() {
		LayoutInflater mLayoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mPopView = mLayoutInflater.inflate(R.layout.aqg_popup_device, null);

		// This local list belongs to the popup and shadows the screen's mListView field.
		ListView mListView = (ListView) mPopView.findViewById(R.id.listView);
		mListView.setAdapter(new ChooseDeviceAdapter(mActivity, deviceInfos));

		// 创建一个PopupWindow
		// 参数1：contentView 指定PopupWindow的内容
		// 参数2：width 指定PopupWindow的width
		// 参数3：height 指定PopupWindow的height
		final PopupWindow window = new PopupWindow(mPopView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// 如果想要使用外部的View当做PopupWindow的背景，那么可以使用setBackgroundDrawable(BitmapDrawable)
		window.setFocusable(true); // 这句代码需要加上，代表获取焦点，不然不能关闭对话框
		// A non-null background, here fully transparent, together with focusability lets a touch
		// outside the popup dismiss it.
		window.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
		// 显示
		window.showAsDropDown((RelativeLayout) mDeviceName.getParent().getParent());

		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked position is used directly as an index into deviceInfos, the same
				// list handed to ChooseDeviceAdapter.
				updateListView(position);
				window.dismiss();
			}
		});
	}

	private void updateListView(int position) {
		// With a null or empty device list, nothing is shown and no number lookup starts.
		if (CollectionUtil.isNotNil(deviceInfos)) {
			// The great-grandparent of mDeviceName is hidden when there is only one device, since
			// there is nothing to choose. Example: with 1 device it is hidden, and with 3 it is
			// visible.
			if (deviceInfos.size() == 1) {
				RelativeLayout relativeLayout = (RelativeLayout) mDeviceName.getParent().getParent().getParent();
				relativeLayout.setVisibility(View.GONE);
			} else {
				RelativeLayout relativeLayout = (RelativeLayout) mDeviceName.getParent().getParent().getParent();
				relativeLayout.setVisibility(View.VISIBLE);
			}
			
			mDeviceName.setText(deviceInfos.get(position).getSimPhoneName());
			// Every selection, including the automatic first one, starts a new lookup keyed by
			// that device's IMEI.
			new FindSOSNumbersTask(deviceInfos.get(position).getImei()).execute();
		}
	}

	private class DeviceInfosTask extends AsyncTask<String, EagleException, String> {

		@Override
		protected String doInBackground(String... param) {
			String value = null;
			try {
				value = GsonUtil.beanToGson(new DeviceRequestInfo(param[0]));
				value = HttpUtil.getRequestByToken("https://server.example/thefamily_server/json/AQG/deviceInfos", value);
			} catch (EagleException e) {
				e.printStackTrace();
				this.publishProgress(e);
				// A null return marks failure, so onPostExecute neither parses nor changes
				// deviceInfos.
				value = null;
			}
			return value;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mLoadingDialog = new LoadingDialog(mActivity);
			mLoadingDialog.setTips(R.string.aqg_bind_device_loading);
			mLoadingDialog.show();
		}

		@Override
		protected void onPostExecute(String response) {
			mLoadingDialog.dismiss();

			if (StringUtil.isNotNil(response)) {
				Result result = GsonUtil.gsonToBean(response, Result.class);
				if (result.getCode().equals("Sucess")) {
					// The server's value is turned back into text and parsed again as a list of
					// DeviceInfo.
					deviceInfos = GsonUtil.gsonToList(result.getValue().toString(), DeviceInfo.class);
					if (CollectionUtil.isNotNil(deviceInfos)) {
						// The first device is selected automatically, which hides or shows the
						// chooser and loads that device's numbers.
						updateListView(0);
					} else {
						ToastUtil.showDefaultToastLong(mActivity, R.string.aqg_no_binding);
					}
				} else {
					ToastUtil.showDefaultToastLong(mActivity, result.getValue().toString());
				}
			}
			super.onPostExecute(response);
		}

		@Override
		protected void onProgressUpdate(EagleException... values) {
			super.onProgressUpdate(values);
			ToastUtil.showDefaultToastLong(mActivity, values[0].getMessage());
		}
	}

	private class FindSOSNumbersTask extends AsyncTask<Void, EagleException, String> {

		/**
		 * Kept so that onPostExecute can give the adapter the IMEI these numbers belong to.
		 */
		private String imei;

		public FindSOSNumbersTask(String imei) {
			this.imei = imei;
		}

		@Override
		protected String doInBackground(Void... params) {
			String value = null;
			try {
				value = GsonUtil.beanToGson(new CommonRequestInfo(imei));
				value = HttpUtil.getRequestByToken("https://server.example/thefamily_server/json/AQG/findSOSNumbersFromCRM", value);
			} catch (EagleException e) {
				e.printStackTrace();
				this.publishProgress(e);
				value = null;
			}
			return value;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mLoadingDialog = new LoadingDialog(mActivity);
			mLoadingDialog.setTips(R.string.aqg_familiarity_number_loading);
			mLoadingDialog.show();
		}

		@Override
		protected void onPostExecute(String response) {
			mLoadingDialog.dismiss();

			if (StringUtil.isNotNil(response)) {
				Result result = GsonUtil.gsonToBean(response, Result.class);
				if (result.getCode().equals("Sucess")) {
					List<FamiliarityNumberInfo> infos = GsonUtil.gsonToList(result.getValue().toString(),
							FamiliarityNumberInfo.class);
					// The adapter receives the parsed numbers together with the IMEI of the device
					// they were requested for.
					mAdapter.setList(infos, imei);
				} else {
					ToastUtil.showDefaultToastLong(mActivity, result.getValue().toString());
				}
			}
			super.onPostExecute(response);
		}

		@Override
		protected void onProgressUpdate(EagleException... values) {
			super.onProgressUpdate(values);
			ToastUtil.showDefaultToastLong(mActivity, values[0].getMessage());
		}
	}

}

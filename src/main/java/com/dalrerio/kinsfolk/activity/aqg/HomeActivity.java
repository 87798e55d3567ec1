/*
 * Shows the home screen for bound smart devices, with three entries: bind a new device, familiar
 * numbers and device location. On every resume a background task asks the server for the device
 * list of the id read from sUtil and stores the parsed list in deviceInfos. The phone and location
 * entries open their screens only when that list is non-empty; otherwise they show a "no binding"
 * toast. When the window gains focus, a tab-checked broadcast is sent with tab_name "Intelligent".
 */
package com.dalrerio.kinsfolk.activity.aqg;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.activity.BaseActivity;
import com.dalrerio.kinsfolk.dto.Result;
import com.dalrerio.kinsfolk.dto.aqg.DeviceInfo;
import com.dalrerio.kinsfolk.dto.aqg.DeviceRequestInfo;
import com.dalrerio.kinsfolk.util.CollectionUtil;
import com.dalrerio.kinsfolk.util.GsonUtil;
import com.dalrerio.kinsfolk.util.HttpUtil;
import com.dalrerio.kinsfolk.util.StringUtil;
import com.dalrerio.kinsfolk.util.ToastUtil;
import com.dalrerio.kinsfolk.util.exception.EagleException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
	private HomeActivity mActivity;
	private LinearLayout mAdd;
	private LinearLayout mPhone;
	private LinearLayout mLocation;
	
	/**
	 * Starts empty, so the phone and location entries refuse to open until a fetch succeeds. Each
	 * successful fetch replaces the whole list rather than adding to it.
	 */
	private List<DeviceInfo> deviceInfos = new ArrayList<DeviceInfo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.aqg_act_home);
		mActivity = this;
		
		getHeaderLayout().setCenterTitle(R.string.aqg_title);
		getHeaderLayout().getCenterImage().setVisibility(View.GONE);
		getHeaderLayout().getLeftImage().setImageResource(R.drawable.header_left);
		getHeaderLayout().getLeftText().setText(R.string.common_return);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs again on every resume, so coming back from BindingActivity picks up a newly bound
		// device. The id sent is sUtil's "kinsfolkId" value, with an empty string as the default.
		new DeviceInfosTask().execute(sUtil.get("kinsfolkId", ""));
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Nothing is sent when focus is lost, only when it is gained.
		if (hasFocus) {
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("tab_name", "Intelligent");
			sendBroadcast("com.dalrerio.kinsfolk.tab.checked", paramMap);
		}
	}
	
	@Override
	protected void findViews() {
		mAdd = (LinearLayout) findViewById(R.id.aqg_add);
		mPhone = (LinearLayout) findViewById(R.id.aqg_phone);
		mLocation = (LinearLayout) findViewById(R.id.aqg_location);
	}

	@Override
	protected void addListeners() {
		getHeaderLayout().getLeftLayout().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mAdd.setOnClickListener(this);
		mPhone.setOnClickListener(this);
		mLocation.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.aqg_add:
			openActivity(mActivity, BindingActivity.class, false);
			break;
		case R.id.aqg_phone:
			// A failed or non-success fetch leaves the earlier list untouched, so this check
			// reflects the last successful fetch.
			if (CollectionUtil.isNotNil(deviceInfos)) {
				openActivity(mActivity, FamiliarityNumberActivity.class, false);
			} else {
				ToastUtil.showDefaultToast(mActivity, R.string.aqg_no_binding);
			}
			break;
		case R.id.aqg_location:
			if (CollectionUtil.isNotNil(deviceInfos)) {
				openActivity(mActivity, DeviceLocationActivity.class, false);
			} else {
				ToastUtil.showDefaultToast(mActivity, R.string.aqg_no_binding);
			}
			break;
		}
	}
	
	/**
	 * 获取设备信息
	 */
	private class DeviceInfosTask extends AsyncTask<String, EagleException, String> {
		@Override
		protected String doInBackground(String... params) {
			// Stays null when the request throws, and onPostExecute then skips parsing.
			String returnValue = null;
			try {
				returnValue = HttpUtil.getRequestByToken("https://server.example/thefamily_server/json/AQG/deviceInfos", GsonUtil.beanToGson(new DeviceRequestInfo(params[0])));
			} catch (EagleException e) {
				e.printStackTrace();
				// Hands the exception to onProgressUpdate on the UI thread, where its message is
				// toasted, because this method runs off the UI thread.
				publishProgress(e);
			}
			return returnValue;
		}

		@Override
		protected void onPostExecute(String result) {
			if (StringUtil.isNotNil(result)) {
				Result resultInfo = GsonUtil.gsonToBean(result, Result.class);
				// The code must equal the literal "Sucess" exactly. For any other code, the value
				// is shown as the toast text.
				if (resultInfo.getCode().equals("Sucess")) {
					// The value is turned back into a string with toString and then parsed as a
					// list of DeviceInfo.
					deviceInfos = GsonUtil.gsonToList(resultInfo.getValue().toString(), DeviceInfo.class);
				} else {
					ToastUtil.showDefaultToastLong(mActivity, resultInfo.getValue().toString());
				}
			}
			
			super.onPostExecute(result);
		}
		
		@Override
		protected void onProgressUpdate(EagleException... values) {
			super.onProgressUpdate(values);
			ToastUtil.showDefaultToastLong(mActivity, values[0].getMessage());
		}
	}
}

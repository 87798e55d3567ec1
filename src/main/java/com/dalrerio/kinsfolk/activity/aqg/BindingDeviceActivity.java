/*
 * Completes a device binding from the scanned activation code. onCreate takes the code and an SOS
 * flag from the intent and loads the family list stored as JSON. If there is exactly one family,
 * it is selected automatically and the family picker is hidden. The bind button checks the family,
 * nickname and phone fields, then runs DeivceActiveTask. That task picks the endpoint and request
 * bean from the SOS flag, posts the request in the background and shows a loading dialog
 * meanwhile. A thrown EagleException is shown as a toast. A "Sucess" code opens SOSActivity for
 * the SOS path, or FamiliarityNumberActivity otherwise.
 */
package com.dalrerio.kinsfolk.activity.aqg;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.activity.BaseActivity;
import com.dalrerio.kinsfolk.activity.sos.SOSActivity;
import com.dalrerio.kinsfolk.activity.sos.bean.SOSDeivceInfo;
import com.dalrerio.kinsfolk.dto.Result;
import com.dalrerio.kinsfolk.dto.aqg.DeivceActiveInfo;
import com.dalrerio.kinsfolk.dto.login.FamilyInfo;
import com.dalrerio.kinsfolk.util.CollectionUtil;
import com.dalrerio.kinsfolk.util.DialogUtils;
import com.dalrerio.kinsfolk.util.GsonUtil;
import com.dalrerio.kinsfolk.util.HttpUtil;
import com.dalrerio.kinsfolk.util.StringUtil;
import com.dalrerio.kinsfolk.util.ToastUtil;
import com.dalrerio.kinsfolk.util.exception.EagleException;
import com.dalrerio.kinsfolk.widget.dialog.LoadingDialog;

import java.util.List;

public class BindingDeviceActivity extends BaseActivity {

	private BindingDeviceActivity mActivity;

	private EditText mBindFamily, mSimPhoneName, mSimPhone, mValidateNo;
	private Button mBindBtn;

	private List<FamilyInfo> familyInfos;
	/**
	 * Stays null until it is set by the single-family shortcut or by the picker dialog. The bind
	 * handler refuses to proceed while it is empty.
	 */
	private String familyId;
	
	private boolean mSOS; // 是否被SOS成功添加标记

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mActivity = this;
		this.setBaseContentView(R.layout.aqg_act_binding_device);

		this.getHeaderLayout().setCenterTitle(
				R.string.aqg_binding_title);
		this.getHeaderLayout().getCenterImage().setVisibility(View.GONE);
		this.getHeaderLayout().getLeftImage()
				.setImageResource(R.drawable.header_left);
		this.getHeaderLayout().getLeftText().setText(R.string.common_return);

		// 获取被SOS后跳转到激活页面的flag
		mSOS = getIntent().getBooleanExtra("sos", false); 
		// 获取扫描二维码返回的激活码
		String result = getIntent().getStringExtra("result");
		if (StringUtil.isNil(result)) {
			finish();
		} else {
			// mValidateNo must already have been bound by findViews when this line runs.
			mValidateNo.setText(result);
		}
		// The family list comes from the JSON string stored under "familyinfos", with an empty
		// string as the default when nothing is stored.
		familyInfos = GsonUtil.gsonToList(sUtil.get("familyinfos", ""), FamilyInfo.class);

		// 如果只有一个家庭的话
		if (CollectionUtil.isNotNil(familyInfos) && familyInfos.size() == 1) {
			// Example: with one stored family its id is used and the picker is hidden. With zero
			// or two or more families, familyId stays unset until the user picks one.
			familyId = familyInfos.get(0).getId();
			mBindFamily.setVisibility(View.GONE);
		}
	}

	@Override
	protected void findViews() {
		mBindFamily = (EditText) findViewById(R.id.family);
		mSimPhoneName = (EditText) findViewById(R.id.simPhoneName);
		mSimPhone = (EditText) findViewById(R.id.simPhone);
		mValidateNo = (EditText) findViewById(R.id.validateNo);
		mBindBtn = (Button) findViewById(R.id.bindBtn);
	}

	@Override
	protected void addListeners() {
		this.getHeaderLayout().getLeftLayout()
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mActivity.onBackPressed();
						mActivity.finish();
					}
				});

		mBindFamily.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Names are built in the same order as familyInfos, so the dialog's index `which`
				// maps straight back to the matching entry.
				String[] items = new String[familyInfos.size()];
				for (int i = 0; i < familyInfos.size(); i++) {
					items[i] = familyInfos.get(i).getName();
				}
				new AlertDialog.Builder(mActivity).setTitle(R.string.aqg_famliy_hint).setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						familyId = familyInfos.get(which).getId();
						mBindFamily.setText(familyInfos.get(which).getName());
					}
				}).show();
			}
		});

		mBindBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// While the "isPretendLogin" flag is stored as true, binding is blocked and a
				// dialog is shown instead.
				if (sUtil.get("isPretendLogin", false)) {
					new DialogUtils(mActivity).pretendLoginDialog().show();
				} else {
					String simPhoneName = mSimPhoneName.getText().toString();
					String simPhone = mSimPhone.getText().toString();
					String validateNo = mValidateNo.getText().toString();

					// Checks run in this order: family, then nickname, then phone. Only the first
					// failing check is reported. The activation code field is passed on as it
					// stands.
					if (StringUtil.isNil(familyId)) {
						ToastUtil.showDefaultToast(mActivity, R.string.aqg_famliy_hint);
					} else if (StringUtil.isNil(simPhoneName)) {
						ToastUtil.showDefaultToastLong(mActivity, R.string.aqg_bind_nickname_empty);
					} else if (StringUtil.isNil(simPhone)) {
						ToastUtil.showDefaultToastLong(mActivity, R.string.aqg_bind_phoneno_empty);
					} else {
						// Parameter positions matter: 0 is the activation code, 1 familyId, 2
						// kinsfolkId, 3 simPhone and 4 simPhoneName. doInBackground indexes them
						// by these positions.
						new DeivceActiveTask().execute(validateNo, familyId, sUtil.get("kinsfolkId", ""), simPhone,
								simPhoneName);
					}
				}
			}
		});
	}

	private class DeivceActiveTask extends AsyncTask<String, EagleException, String> {

		@Override
		protected String doInBackground(String... param) {
			String url = "https://server.example/thefamily_server/json/AQG/deivceActive";
			String value = "";
			try {
				// The SOS path posts to a different endpoint. Its bean takes kinsfolkId first, so
				// the parameters are passed in a different order than for DeivceActiveInfo.
				if (mSOS) {
					url = "https://server.example/thefamily_server/json/sosphone/bind";
					value = GsonUtil.beanToGson(new SOSDeivceInfo(param[2], param[0], param[1], param[3], param[4]));
				} else {
					value = GsonUtil.beanToGson(new DeivceActiveInfo(param[0], param[1], param[2], param[3], param[4]));
				}
			
				
				value = HttpUtil.getRequestByToken(url, value);
			} catch (EagleException e) {
				e.printStackTrace();
				// The exception is published so that onProgressUpdate can toast it on the UI
				// thread. The empty return value then makes onPostExecute skip parsing and
				// navigation.
				this.publishProgress(e);
				value = "";
			}
			return value;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// A new dialog is assigned to mLoadingDialog for each run. onPostExecute dismisses
			// whatever that field refers to at that time.
			mLoadingDialog = new LoadingDialog(mActivity);
			mLoadingDialog.setTips(R.string.aqg_bind_loading);
			mLoadingDialog.show();
		}

		@Override
		protected void onPostExecute(String response) {
			mLoadingDialog.dismiss();

			if (StringUtil.isNotNil(response)) {
				Result result = GsonUtil.gsonToBean(response, Result.class);
				// Success is recognised only by the exact code string "Sucess". Any other code
				// shows the server's value as the toast text, and the user stays on this screen.
				if (result.getCode().equals("Sucess")) {
					ToastUtil.showDefaultToastLong(mActivity, R.string.aqg_bind_success);
					if (mSOS) {
						openActivity(mActivity, SOSActivity.class, true);
					} else {
						openActivity(mActivity, FamiliarityNumberActivity.class, true);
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
			// Only the first published exception's message is shown.
			ToastUtil.showDefaultToastLong(mActivity, values[0].getMessage());
		}
	}

}

/*
 * Lets the user type a device binding code and checks it with the server. A code that is empty or
 * shorter than 20 characters is rejected locally, with no request sent. Otherwise a background
 * task posts the code while a loading dialog is shown. On a "Sucess" reply, the code goes back to
 * the calling screen under the extra "result" with RESULT_OK, and the screen finishes. The
 * keyboard's Done action and the Enter key go through the same path as the button.
 */
package com.dalrerio.kinsfolk.activity.aqg;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.activity.BaseActivity;
import com.dalrerio.kinsfolk.dto.Result;
import com.dalrerio.kinsfolk.dto.aqg.DeviceValidateInfo;
import com.dalrerio.kinsfolk.util.GsonUtil;
import com.dalrerio.kinsfolk.util.HttpUtil;
import com.dalrerio.kinsfolk.util.StringUtil;
import com.dalrerio.kinsfolk.util.ToastUtil;
import com.dalrerio.kinsfolk.util.exception.EagleException;
import com.dalrerio.kinsfolk.widget.dialog.LoadingDialog;

public class ManualInputActivity extends BaseActivity {
	private ManualInputActivity mActivity;
	private EditText mValidateNo;
	private Button mValidateBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.aqg_act_manual_input);
		mActivity = this;
		
		getHeaderLayout().setCenterTitle(R.string.aqg_bind_bindcode_title);
		getHeaderLayout().getCenterImage().setVisibility(View.GONE);
		getHeaderLayout().getLeftImage().setImageResource(R.drawable.header_left);
		getHeaderLayout().getLeftText().setText(R.string.common_return);
	}
	
	@Override
	protected void findViews() {
		mValidateNo =  (EditText) findViewById(R.id.validateNo);
		mValidateBtn = (Button) findViewById(R.id.validateBtn);
	}

	@Override
	protected void addListeners() {
		getHeaderLayout().getLeftLayout().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mValidateNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The event is null for IME actions, so the Enter check needs the null guard.
				// Returning true consumes the key so no default handling follows.
				if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					mValidateBtn.performClick();
					return true;
				}
				
				return false;
			}
		});
		/** 确定按钮事件 */
		mValidateBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String bindCode = mValidateNo.getText().toString();
				// For example, a 19-character code is rejected here with a toast, while one of 20
				// or more characters is sent for checking.
				if (StringUtil.isNil(bindCode) || bindCode.length() < 20) {
					ToastUtil.showDefaultToast(mActivity, R.string.aqg_bind_fail);
				} else {
					new DeviceValidateTask().execute(bindCode);
				}
			}
		});
	}
	
	/**
	 * 设备匹配
	 */
	private class DeviceValidateTask extends AsyncTask<String, EagleException, String> {
		@Override
		protected String doInBackground(String... params) {
			// Stays null on failure, and onPostExecute then only dismisses the dialog.
			String returnValue = null;
			try {
				returnValue = HttpUtil.getRequestByToken("https://server.example/thefamily_server/json/AQG/deviceValidate", GsonUtil.beanToGson(new DeviceValidateInfo(params[0])));
			} catch (EagleException e) {
				e.printStackTrace();
				// Sends the exception to the UI thread, where onProgressUpdate toasts its message.
				publishProgress(e);
			}
			return returnValue;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Created on the UI thread before doInBackground starts. It is dismissed first thing
			// in onPostExecute, whatever the outcome.
			mLoadingDialog = new LoadingDialog(mActivity);
			mLoadingDialog.setTips(R.string.verify_loading);
			mLoadingDialog.show();
		}

		@Override
		protected void onPostExecute(String result) {
			mLoadingDialog.dismiss();
			if (StringUtil.isNotNil(result)) {
				Result resultInfo = GsonUtil.gsonToBean(result, Result.class);
				if (resultInfo.getCode().equals("Sucess")) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// Reads the field again, so the code returned is whatever the field holds when
					// the reply arrives.
					bundle.putString("result", mValidateNo.getText().toString());
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					// A rejection always shows the generic bind-fail text, not the server's value.
					ToastUtil.showDefaultToastLong(mActivity, R.string.aqg_bind_fail);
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

package com.dalrerio.kinsfolk.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.dto.Result;
import com.dalrerio.kinsfolk.dto.forget.KinsfolkPhoneNumberInfo;
import com.dalrerio.kinsfolk.dto.forget.OKinsfolkInfo;
import com.dalrerio.kinsfolk.dto.forget.OVerifyVerificationCodeAndModifyPasswordInfo;
import com.dalrerio.kinsfolk.dto.forget.VerifyVerificationCodeAndModifyPasswordInfo;
import com.dalrerio.kinsfolk.dto.login.KinsfolkLoginInfo;
import com.dalrerio.kinsfolk.dto.login.OKinsfolkLoginInfo;
import com.dalrerio.kinsfolk.util.GsonUtil;
import com.dalrerio.kinsfolk.util.HttpUtil;
import com.dalrerio.kinsfolk.util.MD5;
import com.dalrerio.kinsfolk.util.StringUtil;
import com.dalrerio.kinsfolk.util.ToastUtil;
import com.dalrerio.kinsfolk.util.exception.EagleException;
import com.dalrerio.kinsfolk.widget.TimeButton;
import com.dalrerio.kinsfolk.widget.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class ForgetActivity extends BaseActivity {

	private ForgetActivity mActivity;

	private String mType;

	private String kinsfolkId;

	private EditText mPhoneNumber;
	private EditText mVerificationCode;

	private EditText mPassword;
	private EditText mCPassword;

	private TimeButton mVerificationCodeBtn;

	private Button mForgetBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setBaseContentView(R.layout.forget);

		mActivity = ForgetActivity.this;

		mType = getIntent().getStringExtra("type");
		if ("forgetpass".equals(mType)) {
			getHeaderLayout().setCenterTitle(R.string.forget_forget_title);
			mForgetBtn.setText(R.string.common_sure);
		} else {
			getHeaderLayout().setCenterTitle(R.string.login_firstlogin_text);
			mForgetBtn.setText(R.string.common_login);
		}
		mForgetBtn.setEnabled(false);

		getHeaderLayout().getCenterImage().setVisibility(View.GONE);
		getHeaderLayout().getLeftImage().setImageResource(R.drawable.header_left);
		getHeaderLayout().getLeftText().setText(R.string.common_return);
	}

	@Override
	protected void processLoginState() {
	}

	@Override
	protected void processUmengPush() {
	}

	@Override
	protected void findViews() {
		mPhoneNumber = (EditText) findViewById(R.id.phoneNumber);
		mVerificationCode = (EditText) findViewById(R.id.verificationCode);

		mPassword = (EditText) findViewById(R.id.password);
		mCPassword = (EditText) findViewById(R.id.cpassword);

		mVerificationCodeBtn = (TimeButton) findViewById(R.id.verificationCodeBtn);
		mVerificationCodeBtn.setTextAfter(getString(R.string.forget_verificationcode_btn_miao)).setTextBefore(getString(R.string.forget_verificationcode_btn_text)).setLength(60 * 1000L);
		
		mForgetBtn = (Button) findViewById(R.id.forgetBtn);
	}

	@Override
	protected void addListeners() {
		getHeaderLayout().getLeftLayout().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.onBackPressed();
				mActivity.finish();
			}
		});

		mCPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					mForgetBtn.performClick();
					handled = true;
				}
				return handled;
			}
		});

		mVerificationCodeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phoneNumber = mPhoneNumber.getText().toString();
				if (StringUtil.isNil(phoneNumber)) {
					ToastUtil.showDefaultToastLong(mActivity, R.string.forget_empty_mobile);
					return;
				} else {
					mForgetBtn.setEnabled(false);
					new VerifyKinsfolkPhoneNumberTask().execute(phoneNumber);
				}
			}
		});

		mForgetBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phoneNumber = mPhoneNumber.getText().toString();
				String verificationCode = mVerificationCode.getText().toString();

				String password = mPassword.getText().toString();
				String cpassword = mCPassword.getText().toString();

				if (StringUtil.isNil(phoneNumber)) {
					ToastUtil.showDefaultToastLong(mActivity, R.string.forget_empty_mobile);
					return;
				}

				if (StringUtil.isNil(verificationCode)) {
					ToastUtil.showDefaultToastLong(mActivity, R.string.forget_empty_verificationcode);
					return;
				}

				if (StringUtil.isNil(password)) {
					ToastUtil.showDefaultToastLong(mActivity, R.string.forget_empty_password);
					return;
				}

				if (StringUtil.isNil(cpassword)) {
					ToastUtil.showDefaultToastLong(mActivity, R.string.forget_empty_cpassword);
					return;
				}

				if (!cpassword.equals(password)) {
					ToastUtil.showDefaultToastLong(mActivity, R.string.forget_empty_password_error);
					return;
				}

				new VerifyVerificationCodeAndModifyPasswordTask().execute(phoneNumber, verificationCode, kinsfolkId, password);
			}
		});
	}

	private class VerifyKinsfolkPhoneNumberTask extends AsyncTask<String, EagleException, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingDialog = new LoadingDialog(mActivity);
			mLoadingDialog.setTips(R.string.verify_loading);
			mLoadingDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				result = HttpUtil.getRequest("https://api.example/thefamily_server/json/common/authentication/verifyKinsfolkPhoneNumber", GsonUtil.beanToGson(new KinsfolkPhoneNumberInfo(params[0])));
			} catch (EagleException e) {
				e.printStackTrace();
				publishProgress(e);
			}
			return result;
		}

		protected void onProgressUpdate(EagleException... values) {
			super.onProgressUpdate(values);
			ToastUtil.showDefaultToastLong(mActivity, values[0].getMessage());
		}

		@Override
		protected void onPostExecute(String result) {
			mLoadingDialog.dismiss();
			if (StringUtil.isNotNil(result)) {
				Result resultInfo = GsonUtil.gsonToBean(result, Result.class);
				if (resultInfo.getCode().equals("Sucess")) {
					// 请求成功
					OKinsfolkInfo value = GsonUtil.gsonToBean(resultInfo.getValue().toString(), OKinsfolkInfo.class);
					kinsfolkId = value.getKinsfolkId();

					mPhoneNumber.setEnabled(false);
					mForgetBtn.setEnabled(true);
					
					mVerificationCodeBtn.initTimer();
				} else {
					ToastUtil.showDefaultToastLong(mActivity, resultInfo.getValue().toString());
					mPhoneNumber.setEnabled(true);
				}
			}
			super.onPostExecute(result);
		}
	}

	public class LoginTask extends AsyncTask<String, EagleException, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingDialog = new LoadingDialog(mActivity);
			mLoadingDialog.setTips(R.string.login_loading);
			mLoadingDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				result = HttpUtil.getRequest("https://api.example/thefamily_server/json/kinsfolk/customer/kinsfolk/encryptlogin", GsonUtil.beanToGson(new KinsfolkLoginInfo(params[0], MD5.encryption(params[1]), "Example_Android")));
			} catch (EagleException e) {
				e.printStackTrace();
				publishProgress(e);
			}

			return result;
		}

		protected void onProgressUpdate(EagleException... values) {
			super.onProgressUpdate(values);
			ToastUtil.showDefaultToastLong(mActivity, values[0].getMessage());
		}

		@Override
		protected void onPostExecute(String result) {
			mLoadingDialog.dismiss();
			if (StringUtil.isNotNil(result)) {
				Result resultInfo = GsonUtil.gsonToBean(result, Result.class);
				if (resultInfo.getCode().equals("Sucess")) {
					// 请求成功
					OKinsfolkLoginInfo value = GsonUtil.gsonToBean(resultInfo.getValue().toString(), OKinsfolkLoginInfo.class);

					sUtil.set("userName", mPhoneNumber.getText().toString());
					sUtil.set("userPass", MD5.encryption(mPassword.getText().toString()));
					sUtil.set("familyinfos", GsonUtil.beanToGson(value.getFamilyinfos()));
					sUtil.set("kinsfolkId", value.getKinsfolkId());
					sUtil.set("Token", value.getToken());
					sUtil.set("isLogin", true);

					openActivity(mActivity, EagleTabHost.class, true);
				} else {
					ToastUtil.showDefaultToastLong(mActivity, resultInfo.getValue().toString());
				}
			}
			super.onPostExecute(result);
		}
	}

	private class VerifyVerificationCodeAndModifyPasswordTask extends AsyncTask<String, EagleException, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingDialog = new LoadingDialog(mActivity);
			mLoadingDialog.setTips(R.string.verify_loading);
			mLoadingDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				result = HttpUtil.getRequest("https://api.example/thefamily_server/json/common/authentication/encryptverifyVerificationCodeAndModifyPassword", GsonUtil.beanToGson(new VerifyVerificationCodeAndModifyPasswordInfo(params[0], params[1],
						"", params[2], MD5.encryption(params[3]))));
			} catch (EagleException e) {
				e.printStackTrace();
				publishProgress(e);
			}

			return result;
		}

		protected void onProgressUpdate(EagleException... values) {
			super.onProgressUpdate(values);
			ToastUtil.showDefaultToastLong(mActivity, values[0].getMessage());
		}

		@Override
		protected void onPostExecute(String result) {
			mLoadingDialog.dismiss();
			if (StringUtil.isNotNil(result)) {
				Result resultInfo = GsonUtil.gsonToBean(result, Result.class);
				if (resultInfo.getCode().equals("Sucess")) {
					// 请求成功
					OVerifyVerificationCodeAndModifyPasswordInfo value = GsonUtil.gsonToBean(resultInfo.getValue().toString(), OVerifyVerificationCodeAndModifyPasswordInfo.class);

					if ("forgetpass".equals(mType)) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("loginType", "modifyPasswordOk");
						sUtil.set("userName", value.getUserName());
						sUtil.set("userPass", "");
						openActivity(mActivity, LoginActivity.class, true, map);
					} else {
						new LoginTask().execute(value.getUserName(), mPassword.getText().toString());
					}
				} else {
					ToastUtil.showDefaultToastLong(mActivity, resultInfo.getValue().toString());
				}
			}
			super.onPostExecute(result);
		}
	}
}

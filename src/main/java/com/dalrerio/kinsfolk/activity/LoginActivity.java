/*
 * Runs the sign-in screen: onResume refills the saved user name and stored password hash, and the
 * login button checks both fields before starting LoginTask. LoginTask posts the name and hashed
 * password off the UI thread. On success it saves the returned identity, tokens and chat details
 * through sUtil, starts the team and friend tasks, connects, and opens EagleTabHost.
 * PretendLoginTask takes the same success path with a fixed request and no saved credentials. Both
 * tasks share the inherited mLoadingDialog, creating it in onPreExecute and dismissing it in
 * onPostExecute, so the dialog lasts exactly one request.
 */
package com.dalrerio.kinsfolk.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.activity.zenrimex.ZenrimexCallManager;
import com.dalrerio.kinsfolk.activity.zenrimex.ZenrimexLoginManager;
import com.dalrerio.kinsfolk.chat.RongCloudContext;
import com.dalrerio.kinsfolk.dto.Result;
import com.dalrerio.kinsfolk.dto.login.KinsfolkLoginInfo;
import com.dalrerio.kinsfolk.dto.login.OKinsfolkLoginInfo;
import com.dalrerio.kinsfolk.dto.login.pretend.KinsfolkPretendLoginInfo;
import com.dalrerio.kinsfolk.util.DateHelper;
import com.dalrerio.kinsfolk.util.GsonUtil;
import com.dalrerio.kinsfolk.util.HttpUtil;
import com.dalrerio.kinsfolk.util.MD5;
import com.dalrerio.kinsfolk.util.StringUtil;
import com.dalrerio.kinsfolk.util.ToastUtil;
import com.dalrerio.kinsfolk.util.exception.EagleException;
import com.dalrerio.kinsfolk.widget.dialog.LoadingDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录活动
 */
public class LoginActivity extends BaseActivity
{
	private LoginActivity mActivity;
	private EditText mUserText, mPassText;
	private Button mLoginButton;
	private TextView mForgetText, mFirstLoginText, mPretendView;
	/**
	 * Holds the previously stored kinsfolkId during a success callback, so it can be compared with
	 * the id the server returns.
	 */
	private String kinsfolkId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mActivity = this;
		setContentView(R.layout.login);
		String loginType = getIntent().getStringExtra("loginType");
		// A caller that finished a password change passes loginType "modifyPasswordOk"; any other
		// value, or none, shows no toast.
		if (StringUtil.isNotNil(loginType) && loginType.equals("modifyPasswordOk"))
		{
			ToastUtil.showDefaultToastLong(mActivity,R.string.modifypassword_ok);
		}

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Every time this screen is shown the stored login flag is reset, so a user who reaches it
		// counts as logged out until a task succeeds.
		sUtil.set("isLogin", false);
		if (StringUtil.isNotNil(sUtil.get("userName","")))
		{
			// The name must be set before the password: setting it fires textWatcher, which clears
			// the password field.
			mUserText.setText(sUtil.get("userName",""));
		}
		if (StringUtil.isNotNil(sUtil.get("userPass","")))
		{
			// The refilled value is the MD5 hash that LoginTask saved, not the typed password;
			// LoginTask.doInBackground recognises it by equality.
			mPassText.setText(sUtil.get("userPass",""));
		}
	}

	/**
	 * Left empty, so this screen does no login-state handling of its own.
	 */
	@Override
	protected void processLoginState()
	{

	}
	
	@Override
	protected void processUmengPush()
	{
		// Clears the isAddAlias flag on this screen so it starts out false after a logout.
		sUtil.set("isAddAlias",false);
	}

	@Override
	protected void findViews()
	{
		mUserText = (EditText) findViewById(R.id.loginUser);
		mPassText = (EditText) findViewById(R.id.loginPassword);
		mLoginButton = (Button) findViewById(R.id.loginBtn);
		mForgetText = (TextView) findViewById(R.id.forgetText);
		mFirstLoginText = (TextView) findViewById(R.id.firstLoginText);
		mPretendView = (TextView) findViewById(R.id.pretendText);
	}

	@Override
	protected void addListeners()
	{
		mUserText.addTextChangedListener(textWatcher);
		mPassText.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				boolean result=false;
				// Both the keyboard's Done action and a hardware Enter route through the button's
				// click, so the same empty-field checks apply.
				if (actionId == EditorInfo.IME_ACTION_DONE || (event != null  && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
				{
					mLoginButton.performClick();
					result=true;
				}
				return result;
			}
		});
		mLoginButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String userName = mUserText.getText().toString();
				String userPass = mPassText.getText().toString();
				// Checks the name first, so when both fields are empty only the name toast
				// appears.
				if (StringUtil.isNil(userName))
				{
					ToastUtil.showDefaultToastLong(mActivity, R.string.login_empty_username);
				}
				else if (StringUtil.isNil(userPass))
				{
					ToastUtil.showDefaultToastLong(mActivity, R.string.login_empty_userpass);
				}
				else
				{
					new LoginTask().execute(userName, userPass);
				}
			}
		});
		mPretendView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new PretendLoginTask().execute();
			}
		});
		mFirstLoginText.setOnClickListener(new MyOnClickListener());
		mForgetText.setOnClickListener(new MyOnClickListener());
	}

	/**
	 * Any edit to the user name empties the password field, so a saved hash refilled for one
	 * account is never sent with a different name.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			mPassText.setText("");
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	};

	private class PretendLoginTask extends AsyncTask<String, EagleException, String> {

		@Override
		protected String doInBackground(String... params) {
			String response=null;
			try {
				// The request carries no user credentials; success still stores tokens and sets
				// isPretendLogin, but userName and userPass are left untouched.
				String kinsfolkLoginApi="https://server.example/thefamily_server/json/kinsfolk/customer/kinsfolk/pretendlogin";
				response=HttpUtil.getRequest(kinsfolkLoginApi,GsonUtil.beanToGson(new KinsfolkPretendLoginInfo(true,"SampleApp_Android")));
			} catch (EagleException e) {
				e.printStackTrace();
				// Network errors are passed to onProgressUpdate so the toast is shown on the UI
				// thread; response stays null, and onPostExecute then only dismisses the dialog.
				publishProgress(e);
			}

			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			mLoadingDialog.dismiss();
			if (StringUtil.isNotNil(response)) {
				Result result=GsonUtil.gsonToBean(response,Result.class);
				if(result.getCode().equals("Sucess"))
				{
					OKinsfolkLoginInfo oKinsfolkLoginInfo=GsonUtil.gsonToBean(result.getValue().toString(),OKinsfolkLoginInfo.class);
					kinsfolkId=sUtil.get("kinsfolkId","");
					// Cached user infos are deleted only when a different account signs in; with
					// no stored id (first login) nothing is deleted.
					if(StringUtil.isNotNil(kinsfolkId)&&!kinsfolkId.equals(oKinsfolkLoginInfo.getKinsfolkId()))
					{
						RongCloudContext.getInstance().deleteUserInfos();
					}
					sUtil.set("record_check_time",DateHelper.toDateTimeString(Calendar.getInstance()));
					sUtil.set("familyinfos", GsonUtil.beanToGson(oKinsfolkLoginInfo.getFamilyinfos()));
					sUtil.set("kinsfolkId", oKinsfolkLoginInfo.getKinsfolkId());
					sUtil.set("Token", oKinsfolkLoginInfo.getToken());
					sUtil.set("isLogin", true);
					sUtil.set("isPretendLogin", true);


					sUtil.set("IM_TOKEN", oKinsfolkLoginInfo.getRongyunToken());
					sUtil.set("IM_USERID", oKinsfolkLoginInfo.getUserId());
					sUtil.set("IM_USERNAME", oKinsfolkLoginInfo.getUserName());
					sUtil.set("IM_PROTRAITURL", oKinsfolkLoginInfo.getPortraitUrl());

					new GetUserTeamAsyncTask().execute(sUtil.get("IM_USERID", ""));
					new GetFriendAsyncTask().execute(sUtil.get("IM_USERID", ""));

					connect();
					openActivity(mActivity, EagleTabHost.class, true);
				}
				else
				{
					ToastUtil.showDefaultToastLong(mActivity, result.getValue().toString());
				}
			}
			super.onPostExecute(response);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingDialog = new LoadingDialog(mActivity);
			mLoadingDialog.setTips(R.string.verify_loading);
			mLoadingDialog.show();
		}

		@Override
		protected void onProgressUpdate(EagleException... values) {
			super.onProgressUpdate(values);
			ToastUtil.showDefaultToastLong(mActivity, values[0].getMessage());
		}
	}
	
	public class LoginTask extends AsyncTask<String, EagleException, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			String response=null;
			try
			{

				String kinsfolkLoginApi="https://server.example/thefamily_server/json/kinsfolk/customer/kinsfolk/encryptlogin";
				// If the typed password equals the stored hash, it was refilled by onResume and is
				// sent as is; otherwise it is hashed here. For example, typing "abc" sends
				// MD5("abc"), while an untouched refilled field sends the stored hash unchanged
				// rather than hashing it again.
				response=HttpUtil.getRequest(kinsfolkLoginApi,GsonUtil.beanToGson(new KinsfolkLoginInfo(params[0],params[1].equals(sUtil.get("userPass",""))?params[1]:MD5.encryption(params[1]),"SampleApp_Android")));
			}
			catch (EagleException e)
			{
				e.printStackTrace();
				publishProgress(e);
			}

			return response;
		}

		@Override
		protected void onPostExecute(String response)
		{
			mLoadingDialog.dismiss();
			if (StringUtil.isNotNil(response))
			{
				Result result=GsonUtil.gsonToBean(response,Result.class);
				if(result.getCode().equals("Sucess"))
				{
					OKinsfolkLoginInfo oKinsfolkLoginInfo=GsonUtil.gsonToBean(result.getValue().toString(),OKinsfolkLoginInfo.class);
					kinsfolkId=sUtil.get("kinsfolkId","");
					if(StringUtil.isNotNil(kinsfolkId)&&!kinsfolkId.equals(oKinsfolkLoginInfo.getKinsfolkId()))
					{
						RongCloudContext.getInstance().deleteUserInfos();
					}
					sUtil.set("record_check_time",DateHelper.toDateTimeString(Calendar.getInstance()));
					sUtil.set("userName", mUserText.getText().toString());
					// Saves the MD5 of the password field's current text under userPass, the value
					// onResume refills and doInBackground compares against.
					sUtil.set("userPass", MD5.encryption(mPassText.getText().toString()));
					sUtil.set("familyinfos", GsonUtil.beanToGson(oKinsfolkLoginInfo.getFamilyinfos()));
					sUtil.set("kinsfolkId", oKinsfolkLoginInfo.getKinsfolkId());
					sUtil.set("Token", oKinsfolkLoginInfo.getToken());
					sUtil.set("isLogin", true);
					sUtil.set("isPretendLogin", false);


					sUtil.set("IM_TOKEN", oKinsfolkLoginInfo.getRongyunToken());
					sUtil.set("IM_USERID", oKinsfolkLoginInfo.getUserId());
					sUtil.set("IM_USERNAME", oKinsfolkLoginInfo.getUserName());
					sUtil.set("IM_PROTRAITURL", oKinsfolkLoginInfo.getPortraitUrl());

					// Only a real login stores these two values; PretendLoginTask does not.
					sUtil.set("just_password", oKinsfolkLoginInfo.getJustPassword());
					sUtil.set("just_account_no", oKinsfolkLoginInfo.getJustAccountNo());

					Log.i("devlog","just account no = "+oKinsfolkLoginInfo.getJustAccountNo());

					new GetUserTeamAsyncTask().execute(sUtil.get("IM_USERID", ""));
					new GetFriendAsyncTask().execute(sUtil.get("IM_USERID", ""));

					connect();

					// Unlike the pretend path, a real login also starts the Zenrimex login and
					// call managers before the main screen opens.
					ZenrimexLoginManager.getInstance().login();
					ZenrimexCallManager.getInstance().executeRelativeal();

					openActivity(mActivity, EagleTabHost.class, true);
				}
				else
				{
					// On a non-success code the server's value is shown as the error message, and
					// the user stays on this screen.
					ToastUtil.showDefaultToastLong(mActivity, result.getValue().toString());
				}
			}
			super.onPostExecute(response);
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Replaces any earlier dialog in the shared field; onPostExecute dismisses whichever
			// dialog this call created.
			mLoadingDialog = new LoadingDialog(mActivity);
			mLoadingDialog.setTips(R.string.login_loading);
			mLoadingDialog.show();
		}
		
		@Override
		protected void onProgressUpdate(EagleException... values)
		{
			super.onProgressUpdate(values);
			ToastUtil.showDefaultToastLong(mActivity, values[0].getMessage());
		}
	}

	private class MyOnClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			Map<String, String> map = new HashMap<String, String>();
			// An unlisted view id leaves the map empty, and ForgetActivity opens with no type.
			switch (v.getId())
			{
				case R.id.forgetText:
					map.put("type", "forgetpass");
					break;
				case R.id.firstLoginText:
					map.put("type", "firstlogin");
					break;
			}

			openActivity(mActivity, ForgetActivity.class, false, map);
		}
	}

}

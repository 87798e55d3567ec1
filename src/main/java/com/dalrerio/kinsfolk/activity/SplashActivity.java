/*
 * Startup screen that decides where the user lands. onCreate clears the update-check flag and
 * shows a fullscreen splash layout. The base class's update check then calls back into
 * processUpdateChecker or updateDialogOnCancel, and either one may call initialize. initialize
 * reads the stored credentials and either runs LoginTask or opens LoginActivity. On a success
 * code, LoginTask stores the session and messaging fields in sUtil, starts the group and friend
 * sync tasks and opens EagleTabHost; a request exception opens LoginActivity through
 * onProgressUpdate instead.
 */
package com.dalrerio.kinsfolk.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.WindowManager;

import com.dalrerio.kinsfolk.AppConstantNames;
import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.activity.zenrimex.ZenrimexCallManager;
import com.dalrerio.kinsfolk.activity.zenrimex.ZenrimexLoginManager;
import com.dalrerio.kinsfolk.dto.Result;
import com.dalrerio.kinsfolk.dto.login.KinsfolkLoginInfo;
import com.dalrerio.kinsfolk.dto.login.OKinsfolkLoginInfo;
import com.dalrerio.kinsfolk.dto.update.OAppNewestConfig;
import com.dalrerio.kinsfolk.util.GsonUtil;
import com.dalrerio.kinsfolk.util.HttpUtil;
import com.dalrerio.kinsfolk.util.StringUtil;
import com.dalrerio.kinsfolk.util.exception.EagleException;

public class SplashActivity extends BaseActivity {

	/**
	 * Static so that initialize and LoginTask can pass this instance to openActivity; it is set in
	 * onCreate before either of them can run.
	 */
	public static SplashActivity mActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Cleared before super.onCreate, so any base-class code that reads it during creation
		// already sees false.
		AppConstantNames.isCheckUpdate = false;
		super.onCreate(savedInstanceState);
		mActivity = this;
		/** 全屏显示 **/
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);
	}

	@Override
	protected void findViews() {

	}

	@Override
	protected void addListeners() {
	}

	@Override
	protected void processLoginState() {
	}

	@Override
	protected void updateDialogOnCancel(OAppNewestConfig appNewestConfig) {
		super.updateDialogOnCancel(appNewestConfig);
		// Startup continues after the dialog is cancelled only for an update that is not forced;
		// when isIscoerce is true nothing further happens here.
		if (!appNewestConfig.isIscoerce()) {
			initialize();
		}

	}

	@Override
	protected boolean processUpdateChecker(String textResult) {
		// When the base check returns false, startup continues with initialize; in every case this
		// override returns false.
		boolean flag = super.processUpdateChecker(textResult);
		if (!flag) {
			initialize();
		}
		return false;
	}

	@Override
	protected void processUmengPush() {
		sUtil.set("isAddAlias", false);
	}

	private void splash() {
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				SystemClock.sleep(2000);
				initialize();
				Looper.loop();
			}
		}.start();
	}

	private void initialize() {
		// 判断是否登陆
		String userName = sUtil.get("userName", "");
		String userPass = sUtil.get("userPass", "");
		// Both stored values must be non-empty; if either one is missing, the user goes straight
		// to the login screen.
		if (StringUtil.isNotNil(userName) && StringUtil.isNotNil(userPass)) {
			LoginTask task = new LoginTask();
			task.execute(userName, userPass);
		} else {
			openActivity(mActivity, LoginActivity.class, true);
		}
	}

	public class LoginTask extends AsyncTask<String, EagleException, String> {
		@Override
		protected String doInBackground(String... params) {
			// Stays null when the request throws, so onPostExecute skips all navigation and the
			// exception path handles it instead.
			String json = null;
			String userName = params[0];
			String userPass = params[1];
			try {
				KinsfolkLoginInfo kinsfolkLoginInfo = new KinsfolkLoginInfo(
						userName, userPass,
						"AppBrand_Android");
				String loginUrl = "https://app-server.example/thefamily_server/json/kinsfolk/customer/kinsfolk/encryptlogin";
				json = HttpUtil.getRequest(loginUrl,
						GsonUtil.beanToGson(kinsfolkLoginInfo));
			} catch (EagleException e) {
				e.printStackTrace();
				// Hands the exception to onProgressUpdate on the main thread, which opens
				// LoginActivity.
				publishProgress(e);
			}
			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			if (StringUtil.isNotNil(result)) {
				Result response = GsonUtil.gsonToBean(result, Result.class);
				// Only the exact code string Sucess counts as success; the value is turned back
				// into JSON text and then parsed a second time as OKinsfolkLoginInfo.
				if (response.getCode().equals("Sucess")) {
					OKinsfolkLoginInfo oKinsfolkLoginInfo = GsonUtil
							.gsonToBean(response.getValue().toString(),
									OKinsfolkLoginInfo.class);
					sUtil.set("familyinfos", GsonUtil
							.beanToGson(oKinsfolkLoginInfo.getFamilyinfos()));
					sUtil.set("kinsfolkId",
							oKinsfolkLoginInfo.getKinsfolkId());
					sUtil.set("Token",
							oKinsfolkLoginInfo.getToken());
					sUtil.set("isLogin", true);
					// 融云Token
					sUtil.set("IM_TOKEN",
							oKinsfolkLoginInfo.getRongyunToken());
					// IM_USERID must be stored before the sync tasks below run, because they read
					// it back from sUtil rather than from the login result.
					sUtil.set("IM_USERID",
							oKinsfolkLoginInfo.getUserId());
					sUtil.set("IM_USERNAME",
							oKinsfolkLoginInfo.getUserName());
					sUtil.set("IM_PROTRAITURL",
							oKinsfolkLoginInfo.getPortraitUrl());
					// 同步群组
					new GetUserTeamAsyncTask().execute(sUtil.get("IM_USERID", ""));
					new GetFriendAsyncTask().execute(sUtil.get("IM_USERID", ""));
					ZenrimexLoginManager.getInstance().login();
					ZenrimexCallManager.getInstance().executeRelativeal();
					connect();
					openActivity(mActivity, EagleTabHost.class, true);
				} else {
					openActivity(mActivity, LoginActivity.class, true);
				}
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(EagleException... values) {
			super.onProgressUpdate(values);
			openActivity(mActivity, LoginActivity.class, true);
		}
	}
}

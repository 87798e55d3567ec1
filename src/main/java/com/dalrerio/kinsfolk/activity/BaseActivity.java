/*
 * Supplies the shared lifecycle for the app's screens. onCreate hides the title bar, makes the
 * status bar translucent on KitKat and later, loads the preferences wrapper, sets up push
 * registration, prepares the location client, records the activity in ActivityCollector and starts
 * an update check until one succeeds. Every setContentView overload calls the subclass's findViews
 * and then addListeners, so views are bound before listeners attach. onResume sends logged-out
 * users to LoginActivity and registers a receiver that shows push messages as dialogs; onPause
 * unregisters it and onDestroy releases the location client. Location fixes are cached in
 * preferences as JSON and passed to processBDLocation, which writes the city into the header.
 */
package com.dalrerio.kinsfolk.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dalrerio.kinsfolk.AppConstantNames;
import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.chat.RongCloudContext;
import com.dalrerio.kinsfolk.chat.RongCloudEvent;
import com.dalrerio.kinsfolk.chat.dto.FriendInfo;
import com.dalrerio.kinsfolk.chat.dto.UserTeamInfo;
import com.dalrerio.kinsfolk.database.model.UserInfos;
import com.dalrerio.kinsfolk.dto.Result;
import com.dalrerio.kinsfolk.dto.location.LocationInfo;
import com.dalrerio.kinsfolk.dto.update.AppNewestConfig;
import com.dalrerio.kinsfolk.dto.update.OAppNewestConfig;
import com.dalrerio.kinsfolk.service.UpdateService;
import com.dalrerio.kinsfolk.util.ActivityUtil;
import com.dalrerio.kinsfolk.util.CollectionUtil;
import com.dalrerio.kinsfolk.util.GsonUtil;
import com.dalrerio.kinsfolk.util.HttpUtil;
import com.dalrerio.kinsfolk.util.SharedPreferencesUtil;
import com.dalrerio.kinsfolk.util.StringUtil;
import com.dalrerio.kinsfolk.util.exception.EagleException;
import com.dalrerio.kinsfolk.widget.HeaderLayout;
import com.dalrerio.kinsfolk.widget.dialog.LoadingDialog;
import com.dalrerio.kinsfolk.widget.dialog.UpdateDialog;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public abstract class BaseActivity extends FragmentActivity implements
		AMapLocationListener {
	/**
	 * Preferences wrapper read for login state, the push alias flag, the cached location and chat
	 * credentials; it is assigned in onCreate, so every method and task that uses it needs
	 * onCreate to have run first.
	 */
	protected SharedPreferencesUtil sUtil = null;
	protected AMapLocationClientOption mLocationOption = null;
	/**
	 * Created once by processLocation and nulled in onDestroy; setBaseContentView starts it only
	 * when no location is cached, and onLocationChanged stops it after the first successful fix.
	 */
	protected AMapLocationClient mlocationClient = null;
	protected LoadingDialog mLoadingDialog;
	/**
	 * Assigned only by setBaseContentView, so it stays null on screens that call plain
	 * setContentView, which is why processBDLocation checks getHeaderLayout for null.
	 */
	private HeaderLayout mHeaderLayout;
	protected PushAgent mPushAgent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		sUtil = SharedPreferencesUtil.getInstance(this);
		processUmengPush();
		processLocation();
		ActivityCollector.addActivity(this);
		// The static flag is set once a check response carries the success code, so later
		// activities in the same process skip the request; until then every new activity starts
		// another check.
		if (!AppConstantNames.isCheckUpdate) {
			new UpdateCheckerTask().execute();
		}
	}

	/**
	 * 注册推送
	 */
	protected void processUmengPush() {
		mPushAgent = PushAgent.getInstance(getApplicationContext());

		// Registration runs only when a kinsfolkId is stored and only until the alias has been
		// added once; AddAliasTask saves isAddAlias only on success, so a failed alias is tried
		// again on the next activity creation.
		if (StringUtil.isNotNil(sUtil.get("kinsfolkId", ""))) {
			if (!sUtil.get("isAddAlias", false)) {
				// 开启推送并设置注册的回调处理
				mPushAgent.onAppStart();
				mPushAgent.enable(new IUmengRegisterCallback() {
					@Override
					public void onRegistered(String registrationId) {
						// The alias is added off the main thread once registration reports back,
						// using the same stored id.
						new AddAliasTask().execute(sUtil
								.get("kinsfolkId", ""));
					}
				});
			}
		}
	}

	/**
	 * Async Task to make a request the cheeck update
	 */
	@SuppressWarnings("serial")
	public class UpdateCheckerTask extends
			AsyncTask<String, EagleException, String> {
		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				// Sends the app identifier and the current version code as JSON; on EagleException
				// the result stays null, which processUpdateChecker treats as no update.
				result = HttpUtil
						.getRequest(
								"https://box.example/thefamily_server/json/common/appupdateconfigcon/getAppNewestConfig",
							GsonUtil
									.beanToGson(new AppNewestConfig(
											"LiMiShu_Android",
											String.valueOf(ActivityUtil
													.getInstance(getApplicationContext())
													.getAppVersionCode()))));
			} catch (EagleException e) {
				e.printStackTrace();
				// 发送错误处理
				this.publishProgress(e);
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the main thread, so the update dialog can be built here.
			processUpdateChecker(result);
			super.onPostExecute(result);
		}
	}

	/**
	 * upgradeAppService upgrade
	 * 
	 * @param result
	 * @return
	 */
	protected boolean processUpdateChecker(String result) {
		// Returns true only when a dialog was shown: the response must be non-empty, its code must
		// equal "Sucess" exactly as spelled, and its value must parse to a config with a version
		// number. The flag is set as soon as the code matches, even when no dialog follows.
		if (StringUtil.isNotNil(result)) {
			Result ret = GsonUtil.gsonToBean(result, Result.class);
			if (ret.getCode().equals("Sucess")) {
				AppConstantNames.isCheckUpdate = true;
				// The untyped value field is turned back into a string and parsed a second time
				// into the typed config.
				final OAppNewestConfig oAppNewestConfig = GsonUtil
						.gsonToBean(ret.getValue().toString(),
								OAppNewestConfig.class);

				if ((oAppNewestConfig != null)
						&& StringUtil.isNotNil(oAppNewestConfig
								.getVersionNumber())) {
					// Each button runs its hook before dismissing, so subclasses that override the
					// hooks still receive the config.
					final UpdateDialog dialog = new UpdateDialog(this,
							oAppNewestConfig);
					dialog.setOnCancelClickListener(
							new UpdateDialog.OnCancelClickListener() {
								@Override
								public void onClick(View v) {
									updateDialogOnCancel(oAppNewestConfig);
									dialog.dismiss();
								}
							})
							.setOnConfrimClickListener(
									new UpdateDialog.OnConfrimClickListener() {
										@Override
										public void onClick(View v) {
											updateDialogOnConfrim(oAppNewestConfig);
											dialog.dismiss();
										}
									}).show();
					return true;
				}
			}
		}
		return false;
	}
	
	protected void updateDialogOnCancel(OAppNewestConfig oAppNewestConfig) {
		// Declining a forced update (isIscoerce) finishes every tracked activity; declining an
		// optional one only closes the dialog.
		if (oAppNewestConfig.isIscoerce()) {
			ActivityCollector.finishAll();
		}
	}

	protected void updateDialogOnConfrim(OAppNewestConfig oAppNewestConfig) {

		// A loading dialog that cannot be cancelled stays on screen while UpdateService downloads;
		// it is kept in mLoadingDialog.
		mLoadingDialog = new LoadingDialog(this);
		mLoadingDialog.setTips(R.string.download_loading);
		mLoadingDialog.setCancelable(false);
		mLoadingDialog.show();

		Intent intent = new Intent(getApplicationContext(),
				UpdateService.class);
		// The service reads the version and the download URL under these two extra keys.
		intent.putExtra("apk_download_ver",
				oAppNewestConfig.getVersionNumber());
		intent.putExtra("apk_download_url",
				oAppNewestConfig.getUrl());
		startService(intent);
	}

	/**
	 * 定位
	 */
	protected void processLocation() {
		// 初始化定位
		if (mlocationClient == null) {
			// The null check keeps one client per activity. The client is configured but not
			// started here: high-accuracy mode, a 10000 ms interval between fixes and a 10000 ms
			// network timeout. Starting it is left to setBaseContentView.
			mlocationClient = new AMapLocationClient(this);
			// 初始化定位参数
			mLocationOption = new AMapLocationClientOption();
			// 设置定位监听
			mlocationClient.setLocationListener(this);
			// 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
			mLocationOption
					.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
					.setInterval(10000L)
					.setHttpTimeOut(10000L);
			// 设置定位参数
			mlocationClient.setLocationOption(mLocationOption);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Login is checked on every resume, so a screen shown after logout opens LoginActivity and
		// finishes itself.
		processLoginState();
		ActivityCollector.setCurrentActivity(this);
		IntentFilter tabFilter = new IntentFilter();
		tabFilter.addAction("com.dalrerio.kinsfolk.umeng.message");
		// Registered on resume and unregistered in onPause, so push dialogs appear only on the
		// screen in front.
		registerReceiver(broadcastReceiver, tabFilter);
	}

	/**
	 * 显示推送消息
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent
					.getAction()
					.equals("com.dalrerio.kinsfolk.umeng.message")) {
				// Title and text come from the broadcast extras; the confirm button does nothing
				// beyond closing the dialog.
				AlertDialog dialog = new AlertDialog.Builder(BaseActivity.this)
						.setTitle(intent.getStringExtra("title"))
						.setMessage(intent.getStringExtra("text"))
						.setPositiveButton(getString(R.string.common_confrim),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
									}
								}).create();
				dialog.show();
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(broadcastReceiver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		// Cleared after release so the destroyed client is not used again.
		mlocationClient = null;
		ActivityCollector.removeActivity(this);
	}

	/**
	 * 界面加载及给控件添加监听器
	 */
	protected abstract void findViews();

	/**
	 * Both hooks run after every setContentView, once the layout is in place, so findViewById
	 * calls in findViews see the new views.
	 */
	protected abstract void addListeners();

	protected void processLoginState() {
		// A missing isLogin entry counts as logged out.
		if (!sUtil.get("isLogin", false)) {
			openActivity(this.getApplicationContext(), LoginActivity.class,
					true);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		findViews();
		addListeners();
	}

	public void setContentView(View view) {
		super.setContentView(view);
		findViews();
		addListeners();
	}

	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		findViews();
		addListeners();
	}

	protected void setBaseContentView(int viewResId) {
		// The given layout is wrapped in a HeaderLayout that becomes the content view, which also
		// triggers findViews and addListeners.
		mHeaderLayout = new HeaderLayout(this, viewResId);
		setContentView(mHeaderLayout);
		// With a cached location the header shows its city at once and no fix is requested;
		// otherwise the default city string is shown and a request starts, whose result arrives in
		// onLocationChanged. This class never clears the cache, so after one stored fix later
		// screens request none.
		String locationStr = sUtil.get("locationInfo", "");
		if (StringUtil.isNotNil(locationStr)) {
			processBDLocation(GsonUtil.gsonToBean(locationStr,
					LocationInfo.class));
		} else {
			LocationInfo locationInfo = new LocationInfo();
			locationInfo.setCity(getString(R.string.default_city));
			processBDLocation(locationInfo);
			mlocationClient.startLocation();
		}
		getHeaderLayout().getSubCenterText().setVisibility(View.GONE);
	}

	public HeaderLayout getHeaderLayout() {
		return mHeaderLayout;
	}

	/**
	 * 跳转
	 * 
	 * @param context
	 * @param s
	 * @param isFinish
	 */
	public void openActivity(Context context, Class s, boolean isFinish) {
		// The new screen slides in from the left; with isFinish the current activity finishes
		// after starting the next one, so Back skips it.
		Intent intent = new Intent(context, s);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		if (isFinish) {
			finish();
		}
	}

	/**
	 * 跳转并传递sos参数
	 * 
	 * @param context
	 * @param s
	 * @param isFinish
	 */
	public void openActivity(Context context, String sosString, Class s,
			boolean isFinish) {
		Intent intent = new Intent(context, s);
		// The value is passed under the extra key "sos".
		intent.putExtra("sos", sosString);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		if (isFinish) {
			finish();
		}
	}

	/**
	 * 跳转
	 * 
	 * @param context
	 * @param s
	 * @param isFinish
	 */
	public void openActivity(Context context, Bundle bundle, Class s,
			boolean isFinish) {
		Intent intent = new Intent(context, s);
		// Every entry of the bundle is copied into the intent's extras.
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		if (isFinish) {
			finish();
		}
	}

	/**
	 * 跳转
	 * 
	 * @param context
	 * @param s
	 * @param isFinish
	 */
	public void openActivity(Context context, Class s, boolean isFinish,
			Map<String, String> paramMap) {
		Intent intent = new Intent(context, s);
		// Each map entry becomes a string extra; an empty map starts the screen with no extras.
		for (Map.Entry<String, String> entry : paramMap.entrySet()) {
			intent.putExtra(entry.getKey(), entry.getValue());
		}
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		if (isFinish) {
			finish();
		}
	}

	/**
	 * sendBroadCast
	 * 
	 * @param action
	 * @param paramMap
	 */
	protected void sendBroadcast(String action, Map<String, String> paramMap) {
		// Copies keys to extras the same way as openActivity, but sends a broadcast with the given
		// action and no explicit target.
		Intent sendIntent = new Intent();
		sendIntent.setAction(action);
		for (Map.Entry<String, String> entry : paramMap.entrySet()) {
			sendIntent.putExtra(entry.getKey(), entry.getValue());
		}
		sendBroadcast(sendIntent);
	}

	/**
	 * 监听Touch, 隐藏输入构建
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On finger-down with a focused EditText the keyboard is hidden when the touch lands
		// outside it, and the event is still dispatched normally. Other actions go straight to the
		// window and fall back to onTouchEvent when no view consumes them.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {

				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null) {
					// isShouldHideInput returned true, so v is a non-null EditText here.
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * 判断是否需要隐藏输入构建
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		// Bounds are strict. For an EditText at (100, 200) sized 300 by 80, a tap at (250, 240)
		// keeps the keyboard, while a tap at (250, 300), or exactly on the edge x = 100, hides it.
		// No focus, or focus on anything other than an EditText, returns false.
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		Log.i("Location", amapLocation != null ? amapLocation.toStr() : "null");
		if (amapLocation != null) {
			// Only error code 0 counts as a fix: the city is shown, the fix is cached as JSON
			// under locationInfo, and updates stop. After a failed fix the client keeps running at
			// its 10 s interval.
			if (amapLocation.getErrorCode() == 0) {
				LocationInfo locationInfo = new LocationInfo(
						amapLocation.getAddress(), amapLocation.getCity(),
						amapLocation.getCityCode(),
						amapLocation.getLatitude(), amapLocation.getLongitude());
				processBDLocation(locationInfo);
				sUtil.set("locationInfo", GsonUtil.beanToGson(locationInfo));
				mlocationClient.stopLocation();
			}
		}
	}

	/**
	 * Process the location
	 */
	protected void processBDLocation(LocationInfo locationInfo) {

		// On screens without a header the location is not shown.
		if (getHeaderLayout() != null) {
			getHeaderLayout().setCenterTitle(locationInfo.getCity());
			getHeaderLayout().getCenterImage()
					.setImageResource(R.drawable.map_ico);
			getHeaderLayout().getSubCenterText().setVisibility(View.GONE);
		}
	}

	/**
	 * connect to Rong server
	 */
	protected void connect() {
		// Connects the chat client with the stored IM_TOKEN. On success the current user is built
		// from the stored IM_USERID, IM_USERNAME and IM_PROTRAITURL values and RongCloudEvent's
		// other listeners are attached; token and connection errors are only logged.
		RongIM.connect(sUtil.get("IM_TOKEN", ""),
				new RongIMClient.ConnectCallback() {
					@Override
					public void onTokenIncorrect() {
						Log.e("BaseActivity", " connect onTokenIncorrect");
					}

					@Override
					public void onSuccess(String userId) {
						Log.i("BaseActivity", " connect onSuccess userId:"
								+ userId);
						// 设置用户信息
						RongIM.getInstance()
								.setCurrentUserInfo(
										new UserInfo(sUtil.get("IM_USERID", ""),
												sUtil.get("IM_USERNAME", ""),
												Uri.parse(sUtil.get(
														"IM_PROTRAITURL", ""))));
						RongCloudEvent.getInstance().setOtherListener();
					}

					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {
						Log.e("BaseActivity", " connect onError errorCode "
								+ errorCode);
					}
				});
	}

	/**
	 *  * GetUserTeamAsyncTask  
	 *  
	 */
	public class GetUserTeamAsyncTask extends AsyncTask<String, EagleException, List<UserTeamInfo>> {
		@Override
		protected List<UserTeamInfo> doInBackground(String... params) {
			List<UserTeamInfo> userTeamInfo = null;
			try {
				// Expects the user id as the first argument to execute.
				userTeamInfo = RongCloudContext.getInstance().getCloudApi().getUserTeams(params[0]);
			} catch (EagleException e) {
				e.printStackTrace();
				// 发送错误处理
				this.publishProgress(e);
			}
			return userTeamInfo;
		}

		@Override
		protected void onPostExecute(List<UserTeamInfo> ret) {
			// The group map is always replaced, with an empty map when the request failed or
			// returned nothing; entries are keyed by group id, so a duplicate id keeps the last
			// entry.
			HashMap<String, UserTeamInfo> manageGroupMap = new HashMap<String, UserTeamInfo>();
			if (CollectionUtil.isNotNil(ret)) {
				for(UserTeamInfo userTeamInfo: ret) {
					manageGroupMap.put(userTeamInfo.getId(), userTeamInfo);
				}
			}
			RongCloudContext.getInstance().setGroupMap(manageGroupMap);
			super.onPostExecute(ret);
		}
	}

	/**
	 *  * GetFriendAsyncTask  
	 *  
	 */
	public class GetFriendAsyncTask extends AsyncTask<String, EagleException, List<FriendInfo>> {
		@Override
		protected List<FriendInfo> doInBackground(String... params) {
			List<FriendInfo> friendInfos = null;
			try {
				friendInfos = RongCloudContext.getInstance().getCloudApi().getFriends(params[0]);
			} catch (EagleException e) {
				e.printStackTrace();
				// 发送错误处理
				this.publishProgress(e);
			}
			return friendInfos;
		}

		@Override
		protected void onPostExecute(List<FriendInfo> ret) {
			if (CollectionUtil.isNotNil(ret)) {
				for (FriendInfo friendInfo : ret) {
					// Each friend becomes a local user record with status "1" through
					// insertOrReplaceUserInfos; a failed or empty request stores nothing and
					// leaves existing records as they were.
					UserInfos userInfos = new UserInfos();
					userInfos.setUserid(friendInfo.getUserId());
					userInfos.setUsername(friendInfo.getUserName());
					userInfos.setPortrait(friendInfo.getPortraitUrl());
					userInfos.setStatus("1");
					RongCloudContext.getInstance().insertOrReplaceUserInfos(userInfos);
				}
			}
			super.onPostExecute(ret);
		}
	}

	protected class AddAliasTask extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			Log.d("AddAliasTask", params[0]);
			try {
				// The alias type is "USERID"; isAddAlias is saved only on success, and that stops
				// processUmengPush from registering again. Exceptions are logged and swallowed.
				boolean ret = mPushAgent.addAlias(params[0], "USERID");
				if (ret) {
					sUtil.set("isAddAlias", true);
					Log.d("AddAliasTask", "true");
				} else {
					Log.d("AddAliasTask", "false");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	protected class RemoveAliasTask extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			Log.d("RemoveAliasTask", params[0]);
			try {
				// The flag is cleared before the removal call, so the alias is added again at the
				// next registration even if removal fails; afterwards the push service is disabled
				// when it is enabled or registered.
				sUtil.set("isAddAlias", false);
				boolean ret = mPushAgent.removeAlias(params[0], "USERID");
				if (ret) {
					Log.d("RemoveAliasTask", "true");
				} else {
					Log.d("RemoveAliasTask", "false");
				}
				// 关闭推送服务
				if (mPushAgent.isEnabled() || mPushAgent.isRegistered()) {
					mPushAgent.disable();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}
}

/*
 * Keeps one VoIP sign-in state for the app. Creating the singleton runs SDK setup at once: it
 * takes the app's label and runs JusLoginDelegate.init. Only on success does it start
 * JusCallDelegate and attach two listeners: a registration listener that keeps isRegistered
 * current, and an incoming-call listener that lets every call open the call screen. login() with
 * no arguments defers to an AsyncTask. The task's main-thread step reads the stored call account
 * and password and signs in with a fixed server and port.
 */
package com.dalrerio.kinsfolk.activity.zenrimex;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.dalrerio.kinsfolk.EagleApplication;
import com.dalrerio.kinsfolk.util.SharedPreferencesUtil;
import com.dalrerio.kinsfolk.util.StringUtil;
import com.zenrimex.cmcc.app.lemon.MtcCliConstants;
import com.zenrimex.rcs.sdk.call.RcsCallSession;
import com.zenrimex.rcs.sdk.common.NetworkHelper;
import com.zenrimex.rcs.sdk.listener.RcsLoginListener;
import com.zenrimex.rcs.sdk.manager.RcsLoginManager;

public class ZenrimexLoginManager {

	private String TAG = ZenrimexLoginManager.class.getSimpleName();
	private static ZenrimexLoginManager instance = null;
	
	private SharedPreferencesUtil sUtil;
	/**
	 * 判断是否已经初始化完成
	 */
	private boolean isZenrimexInited = false;
	
	/**
	 * Starts false, is changed by the registration listener or setRegistered, and stays false when
	 * init fails.
	 */
	private boolean isRegistered = false;
	
	 // 登录状态监听
	private RcsLoginListener mRcsLoginListener = new RcsLoginListener() {

		public void onRegisterStateChanged(int state, int statCode) {
			
			Log.e("eagle", "RcsLoginListener : onRegisterStateChanged state = "
					+ state + ", statCode = " + statCode);
			
			// Only REGED marks the account registered. IDLE, REGING and UNREGING clear it, and any
			// other value leaves it as it was.
			switch (state) {
			case MtcCliConstants.MTC_REG_STATE_IDLE:
				Log.e("eagle", "zenrimex 账号登录失败");
				isRegistered = false;
				break;
			case MtcCliConstants.MTC_REG_STATE_REGING:
				Log.e("eagle", "zenrimex 账号登录ing");
				isRegistered = false;
				break;
			case MtcCliConstants.MTC_REG_STATE_REGED:
				Log.e("eagle", "zenrimex 账号登录成功");
				isRegistered = true;
				break;
			case MtcCliConstants.MTC_REG_STATE_UNREGING:
				Log.e("eagle", "zenrimex 账号unreging");
				isRegistered = false;
				break;
			}

		}

		public void onRegisterFailedState(int statCode) {
			
			Log.e("eagle","RcsLoginListener : onRegisterFailedState statCode = " + statCode);
		}

		public void onRegisterConnectionChanged() {
			
			Log.e("eagle", "RcsLoginListener : onRegisterConnectionChanged ");
		}

	};
	
	/**
	 * Installed on JusCallDelegate after a successful init; every callback other than
	 * jusCallIncomingReceived is empty.
	 */
	private JusCallDelegate.JusCallListener mJusCallListener = new JusCallDelegate.JusCallListener(){

		@Override
		public void jusCallOutgoing(RcsCallSession callSession) {
		}

		@Override
		public boolean jusCallIncomingReceived(RcsCallSession callSession) {
			Log.e("xiaobo", "income phone num = "+callSession.getCallNumber());
			
			if(ZenrimexCallManager.getInstance().getRelativealInfo(callSession.getCallNumber()) == null 
					&& !"22732273".equals(callSession.getCallNumber()) 
					&& "075522732273".equals(callSession.getCallNumber())){
				// 暂无处理
			}

			// 所有来电都启动呼入界面
			return true;
		}

		@Override
		public void jusCallTalking(RcsCallSession callSession) {
		}

		@Override
		public void jusCallIncomingDone(RcsCallSession callSession) {
			
		}

		@Override
		public void jusCallTermed(RcsCallSession callSession) {

		}
	};

	
	/**
	 * The preferences helper is fetched before init because RegisterTask reads credentials from
	 * it; init then runs on the constructing thread.
	 */
	public ZenrimexLoginManager(){
		
		sUtil = EagleApplication.getInstance().getSharedPreferencesUtil();
		
		initZenrimexVOIP();
	}
	
	/**
	 * 单例
	 * @return
	 */
	public static ZenrimexLoginManager getInstance(){
		if(instance == null){
			// Also guards the first creation of ZenrimexCallManager, which locks on this same
			// class.
			synchronized (ZenrimexLoginManager.class) {
				if(instance == null){
					instance = new ZenrimexLoginManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Goes through the five-argument login, so the server doubles as the realm, the auth name
	 * equals phoneNum, and server type is 0.
	 */
	public void login(String phoneNum, String password){
		
		JusLoginDelegate.login(phoneNum, 
            password, 
            "203.0.113.29",
            0, 
            7368);
	}
	
	/**
	 * 初始化虚拟专线
	 */
	private void initZenrimexVOIP(){
		
		int result = JusLoginDelegate.RESULT_NONE;
		
		Log.e("xiaobo", "init zenrimex voip");
		
		// With no application instance, init is skipped and isZenrimexInited stays false.
		if(EagleApplication.getInstance() == null)
			return;
		
		NetworkHelper.initialize(EagleApplication.getInstance());
		
		PackageManager pm = EagleApplication.getInstance().getPackageManager();
		// The visible app label, not the package name, becomes appName, which names the SDK folder
		// and the preferences file holding the license version.
		String applicationName = EagleApplication.getInstance().getApplicationInfo().loadLabel(pm).toString();
		
		result = JusLoginDelegate.init(EagleApplication.getInstance(),applicationName);
		
		// Every outcome is only logged; the branch below decides what gets wired up.
		switch (result){
            case JusLoginDelegate.RESULT_SDK_FLODER_CREATE_ERROR:
                Log.e("xiaobo", "SDK Floder Create Error");
                break;
            case JusLoginDelegate.RESULT_MOD_REGISTER_ERROR:
                Log.e("xiaobo", "Mod Register Error");
                break;
            case JusLoginDelegate.RESULT_UNSATISFIED_LINK_ERROR:
                Log.e("xiaobo", "Unsatisfied Link Error");
                break;
            case JusLoginDelegate.RESULT_LICENSE_EXPIRED:
                Log.e("xiaobo", "License Expired");
                break;
            case JusLoginDelegate.RESULT_CPU_NOT_SUPPORTED:
                Log.e("xiaobo", "CPU Not Supported");
                break;
            case JusLoginDelegate.RESULT_SUCCESS:
                Log.e("xiaobo", "SDK Init Success");
                break;
            default:
                break;
        }
		
		// Listeners are attached only after a successful init. After a failure no incoming call
		// opens CallActivity and isRegistered stays false. isZenrimexInited is still set, so it
		// means init ran, not that it succeeded.
		if (result == JusLoginDelegate.RESULT_SUCCESS) {

			JusCallDelegate.init(EagleApplication.getInstance());

			// 添加登录监听
			RcsLoginManager.addRegisterListener(mRcsLoginListener);
			
			// 添加来电监听
			JusCallDelegate.setJusCallListener(mJusCallListener);
		}

		// 初始化juphoon虚拟专线完成
		isZenrimexInited = true;

		Log.e("eagle", "UserManager isZenrimexInited to true");
	}

	public boolean isRegistered() {
		return isRegistered;
	}

	public void setRegistered(boolean isRegistered) {
		// A value set here lasts only until the next IDLE, REGING, REGED or UNREGING state
		// arrives.
		this.isRegistered = isRegistered;
	}

	public void login() {
		
		// Nothing runs in the background; the task only moves sign-in to the main thread's
		// onPostExecute after one pass through the AsyncTask executor.
		new RegisterTask().execute();
	}
	
	/**
	 * 登录线程
	 *
	 */
	class RegisterThread extends Thread{

		@Override
		public void run() {
			super.run();
		}
	}
	
	/**
	 * 登录线程2
	 *
	 */
	private class RegisterTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			
			// Returns null, which onPostExecute does not use.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			Log.i(TAG, "start register task ");
			
			// Without the call account's credentials there is nothing to sign in with.
			if(StringUtil.isNil(sUtil.get("just_account_no", ""))
					|| StringUtil.isNil(sUtil.get("just_password", ""))){
				return;
			}
			
			// Both values are read again from preferences rather than kept, so the account stored
			// most recently is the one used.
			ZenrimexLoginManager.this.login(
					sUtil.get("just_account_no", ""), 
					sUtil.get("just_password", ""));
		}
		
	}
}

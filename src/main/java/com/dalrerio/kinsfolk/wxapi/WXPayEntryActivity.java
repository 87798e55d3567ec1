/*
 * Receives WeChat SDK callbacks delivered by intent and, for pay responses, shows a toast for the
 * result code and then closes. Both onCreate and onNewIntent hand the intent to the IWXAPI
 * instance, which calls back onResp on this activity. onResp posts pay responses to mHandler.
 * handleMessage picks the message string and calls finish. Other response types are only logged,
 * and the activity stays open.
 */
package com.dalrerio.kinsfolk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.util.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private String TAG = WXPayEntryActivity.class.getSimpleName();

	private IWXAPI wxapi;
	/**
	 * Kept so the anonymous handler can pass the activity as the toast context.
	 */
	private WXPayEntryActivity mActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mActivity = this;
		wxapi = WXAPIFactory.createWXAPI(this,
				getString(R.string.weixin_appid));
		wxapi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest callback, not the one
		// that started the activity.
		setIntent(intent);
		wxapi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {

		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

		// type 5 is the WeChat pay response
		if (resp.getType() == 5) {

			Message msg = new Message();
			msg.obj = resp;
			mHandler.sendMessage(msg);
		}

	}

	/**
	 * Created with no looper argument, so it binds to the thread that builds the activity, which
	 * is normally the main thread where toasts can be shown.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			BaseResp resp = (BaseResp) msg.obj;
			if (resp.errCode == 0) {
				ToastUtil.showDefaultToast(mActivity,
						R.string.recharge_pay_result_9000);
			} else if (resp.errCode == -1) {
				ToastUtil.showDefaultToast(mActivity,
						R.string.recharge_pay_result_4000);
			} else if (resp.errCode == -2) {
				ToastUtil.showDefaultToast(mActivity,
						R.string.recharge_pay_result_6001);
			}
			// Runs for every errCode, so any code other than 0, -1 or -2 closes the activity
			// without a toast.
			WXPayEntryActivity.this.finish();
		}
	};
}

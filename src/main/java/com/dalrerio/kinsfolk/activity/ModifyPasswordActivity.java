/*
 * Changes the account password after local checks, unless the stored pretend-login flag diverts
 * the press to a dialog. The modify button, or done/Enter in the confirmation field, validates the
 * three fields and starts ModifyPasswordTask. That task passes the old and new passwords through
 * MD5.encryption and posts them with the account id through HttpUtil.getRequestByToken. A success
 * code ends the whole session and returns to LoginActivity, while other codes and request
 * exceptions are shown as toasts.
 */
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
import com.dalrerio.kinsfolk.activity.zenrimex.JusLoginDelegate;
import com.dalrerio.kinsfolk.dto.Result;
import com.dalrerio.kinsfolk.dto.modifypassword.KinsfolkPasswordModifyInfo;
import com.dalrerio.kinsfolk.util.DialogUtils;
import com.dalrerio.kinsfolk.util.GsonUtil;
import com.dalrerio.kinsfolk.util.HttpUtil;
import com.dalrerio.kinsfolk.util.MD5;
import com.dalrerio.kinsfolk.util.StringUtil;
import com.dalrerio.kinsfolk.util.ToastUtil;
import com.dalrerio.kinsfolk.util.exception.EagleException;
import com.dalrerio.kinsfolk.widget.dialog.LoadingDialog;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Map;

public class ModifyPasswordActivity extends BaseActivity {

	/**
	 * Reference to this activity for use inside anonymous listeners and the task, where this would
	 * be the inner object.
	 */
	private ModifyPasswordActivity mActivity;
	private EditText mOldPassword;
	private EditText mNewPassword;
	private EditText mCNewPassword;
	private Button mModifyBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		setBaseContentView(R.layout.mine_modifypassword);
		getHeaderLayout().setCenterTitle(R.string.mine_info_modifypassword_title);
		getHeaderLayout().getCenterImage().setVisibility(View.GONE);
		getHeaderLayout().getLeftImage().setImageResource(R.drawable.header_left);
		getHeaderLayout().getLeftText().setText(R.string.common_return);
	}

	@Override
	protected void findViews() {
		mOldPassword = (EditText) findViewById(R.id.mf_oldpass);
		mNewPassword = (EditText) findViewById(R.id.mf_newpass);
		mCNewPassword = (EditText) findViewById(R.id.mf_cnewpass);
		mModifyBtn = (Button) findViewById(R.id.modifyBtn);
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
		mCNewPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The IME done action or a hardware Enter key in the confirmation field routes
				// through the modify button's click handler; returning true consumes the event.
				if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					mModifyBtn.performClick();
					return true;
				}
				return false;
			}
		});
		mModifyBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 判断是否是伪登陆
				if (sUtil.get("isPretendLogin", false)) {
					// When the stored isPretendLogin flag is true (it defaults to false), the
					// fields are never read and only the DialogUtils dialog appears.
					new DialogUtils(mActivity).pretendLoginDialog().show();
				} else {
					String oldpass = mOldPassword.getText().toString();
					String newpass = mNewPassword.getText().toString();
					String cnewpass = mCNewPassword.getText().toString();
					// Only the first failing check is toasted, in order: old empty, new empty,
					// confirmation empty, then exact mismatch of new and confirmation.
					if (StringUtil.isNil(oldpass)) {
						ToastUtil.showDefaultToastLong(mActivity, R.string.mine_info_modifypassword_empty_old);
					} else if (StringUtil.isNil(newpass)) {
						ToastUtil.showDefaultToastLong(mActivity, R.string.mine_info_modifypassword_empty_new);
					} else if (StringUtil.isNil(cnewpass)) {
						ToastUtil.showDefaultToastLong(mActivity, R.string.mine_info_modifypassword_empty_cnew);
					} else if (!cnewpass.equals(newpass)) {
						ToastUtil.showDefaultToastLong(mActivity, R.string.mine_info_modifypassword_empty_error);
					} else {
						// Raw passwords go to the task in the order account id, old, new; hashing
						// happens in the background step.
						new ModifyPasswordTask().execute(sUtil.get("kinsfolkId", ""), oldpass, newpass);
					}
				}

			}
		});
	}

	private class ModifyPasswordTask extends AsyncTask<String, EagleException, String> {

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				// Both passwords pass through MD5.encryption before the DTO is built, and it
				// receives id, hashed new, hashed old, which reverses the execute order.
				result = HttpUtil.getRequestByToken("https://kinsfolk.example/thefamily_server/json/kinsfolk/customer/kinsfolk/encryptmodifyPassword", GsonUtil.beanToGson(new KinsfolkPasswordModifyInfo(params[0], MD5
						.encryption(params[2]), MD5.encryption(params[1]))));
			} catch (EagleException e) {
				e.printStackTrace();
				// The exception is toasted on the UI thread through onProgressUpdate, and result
				// stays null.
				publishProgress(e);
			}
			return result;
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

		@Override
		protected void onPostExecute(String result) {
			// The dialog is dismissed first, so it closes on success, on a server error and after
			// a failed request alike.
			mLoadingDialog.dismiss();
			if (StringUtil.isNotNil(result)) {
				Result r = GsonUtil.gsonToBean(result, Result.class);
				// On success the session is ended in sequence: the saved userPass is blanked,
				// LoginActivity is started with loginType set to modifyPasswordOk,
				// ActivityCollector.finishAll runs, then RongIM disconnects and
				// JusLoginDelegate.logout is called.
				if (r.getCode().equals("Sucess")) {
					sUtil.set("userPass", "");
					Map<String, String> extras = new HashMap<String, String>();
					extras.put("loginType", "modifyPasswordOk");
					openActivity(mActivity, LoginActivity.class, true, extras);
					ActivityCollector.finishAll();
					RongIM.getInstance().disconnect();
					JusLoginDelegate.logout();
				} else {
					ToastUtil.showDefaultToastLong(mActivity, r.getValue().toString());
				}
			}
			super.onPostExecute(result);
		}
	}
}

/*
 * Lets the signed-in user replace the mobile number on their account. The modify button, or the
 * keyboard's done or Enter action in the confirmation field, runs local checks on the three
 * fields. If they pass, ModifyMobileTask posts the account id and both numbers as JSON through
 * HttpUtil.getRequestByToken while a loading dialog is shown. A success code closes the screen,
 * and any other code or a request exception is shown as a toast.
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
import com.dalrerio.kinsfolk.dto.Result;
import com.dalrerio.kinsfolk.dto.modifymobile.KinsfolkMobileModifyInfo;
import com.dalrerio.kinsfolk.util.GsonUtil;
import com.dalrerio.kinsfolk.util.HttpUtil;
import com.dalrerio.kinsfolk.util.StringUtil;
import com.dalrerio.kinsfolk.util.ToastUtil;
import com.dalrerio.kinsfolk.util.exception.EagleException;
import com.dalrerio.kinsfolk.widget.dialog.LoadingDialog;

public class ModifyMobileActivity extends BaseActivity {

	/**
	 * Holds this activity so the anonymous listeners and task callbacks can reach it; inside them
	 * a bare this would be the inner object.
	 */
	private ModifyMobileActivity mActivity;
	private EditText mOldMobile;
	private EditText mNewMobile;
	private EditText mCNewMobile;
	private Button mModifyBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		setBaseContentView(R.layout.mine_modifymobile);
		getHeaderLayout().setCenterTitle(R.string.mine_info_modifymobile_title);
		getHeaderLayout().getLeftImage().setImageResource(R.drawable.header_left);
		getHeaderLayout().getLeftText().setText(R.string.common_return);
	}

	@Override
	protected void findViews() {
		mOldMobile = (EditText) findViewById(R.id.mf_oldmobile);
		mNewMobile = (EditText) findViewById(R.id.mf_newmobile);
		mCNewMobile = (EditText) findViewById(R.id.mf_cnewmobile);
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
		mCNewMobile.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Either the IME done action or a hardware Enter key simulates a press of the
				// modify button, so submission always passes the same checks; returning true
				// consumes the event.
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
				String oldmobile = mOldMobile.getText().toString();
				String newmobile = mNewMobile.getText().toString();
				String cnewmobile = mCNewMobile.getText().toString();
				// Checks run in a fixed order and only the first failure is toasted. For example,
				// old filled, new 5550001 and confirmation 5550002 reach the mismatch branch, and
				// no request is made.
				if (StringUtil.isNil(oldmobile)) {
					ToastUtil.showDefaultToastLong(mActivity, R.string.mine_info_modifymobile_empty_old);
				} else if (StringUtil.isNil(newmobile)) {
					ToastUtil.showDefaultToastLong(mActivity, R.string.mine_info_modifymobile_empty_new);
				} else if (StringUtil.isNil(cnewmobile)) {
					ToastUtil.showDefaultToastLong(mActivity, R.string.mine_info_modifymobile_empty_cnew);
				} else if (!cnewmobile.equals(newmobile)) {
					ToastUtil.showDefaultToastLong(mActivity, R.string.mine_info_modifymobile_empty_error);
				} else {
					new ModifyMobileTask().execute(sUtil.get("kinsfolkId", ""), oldmobile, newmobile);
				}
			}
		});
	}

	private class ModifyMobileTask extends AsyncTask<String, EagleException, String> {

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				// The DTO is built as id, new, old: params[2] comes before params[1], which is the
				// reverse of the execute order.
				result = HttpUtil.getRequestByToken("https://kinsfolk.example/thefamily_server/json/kinsfolk/customer/kinsfolk/modifyMobile", GsonUtil.beanToGson(new KinsfolkMobileModifyInfo(params[0], params[2],
						params[1])));
			} catch (EagleException e) {
				e.printStackTrace();
				// doInBackground runs off the UI thread, so the exception is handed to
				// onProgressUpdate to be toasted there, and result stays null.
				publishProgress(e);
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// mLoadingDialog is inherited rather than declared here; it is shown on the UI thread
			// before the request and dismissed in onPostExecute.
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
			mLoadingDialog.dismiss();
			if (StringUtil.isNotNil(result)) {
				Result r = GsonUtil.gsonToBean(result, Result.class);
				// Only the code "Sucess" closes the screen, the same way the header back button
				// does; any other code toasts the response value.
				if (r.getCode().equals("Sucess")) {
					mActivity.onBackPressed();
					mActivity.finish();
				} else {
					ToastUtil.showDefaultToastLong(mActivity, r.getValue().toString());
				}
			}
			super.onPostExecute(result);
		}
	}
}

/*
 * Shows the about screen: the app name and version, a row that checks for updates and a row that
 * opens the customer service number. An update check shows a loading dialog that a touch outside
 * can't close, then runs UpdateCheckerTask. The result comes back through processUpdateChecker,
 * which closes that dialog.
 */
package com.dalrerio.kinsfolk.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.util.ActivityUtil;
import com.dalrerio.kinsfolk.util.ToastUtil;
import com.dalrerio.kinsfolk.widget.dialog.LoadingDialog;

/**
 * 关于我们模块
 * 
 */
public class AboutUsActivity extends BaseActivity {

	private AboutUsActivity mActivity;
	
	private FrameLayout mUpdateLayout;
	private FrameLayout mPhoneLayout;
	private TextView mAboutApp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		setBaseContentView(R.layout.about_us);
		// mAboutApp is assigned only in findViews, so findViews must have run during
		// setBaseContentView above, or this line dereferences null.
		mAboutApp.setText(getString(R.string.app_name)+" "+ ActivityUtil.getInstance(mActivity).getAppVersionName());
		getHeaderLayout().setCenterTitle(R.string.aboutus_title);
		getHeaderLayout().getCenterImage().setVisibility(View.GONE);
		getHeaderLayout().getLeftImage().setImageResource(R.drawable.header_left);
		getHeaderLayout().getLeftText().setText(R.string.common_return);
	}

	@Override
	protected void findViews() {
		mAboutApp=(TextView) findViewById(R.id.aboutus_app);
		mUpdateLayout = (FrameLayout) findViewById(R.id.aboutus_update_layout);
		mPhoneLayout=(FrameLayout) findViewById(R.id.aboutus_customer_service_phone_layout);
	}

	@Override
	protected void addListeners() {
		
		getHeaderLayout().getLeftLayout().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mActivity.onBackPressed();
						mActivity.finish();
					}
				});
		
		mUpdateLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mLoadingDialog=new LoadingDialog(mActivity);
				mLoadingDialog.setTips(R.string.verify_loading);
				mLoadingDialog.setCanceledOnTouchOutside(false);
				mLoadingDialog.show();
				new UpdateCheckerTask().execute();
			}
		});
		mPhoneLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens whatever URI the aboutus_telnumber string parses to, using ACTION_VIEW;
				// the target app depends on that URI.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.aboutus_telnumber)));
				startActivity(intent);
			}
		});
	}
	@Override
	protected boolean processUpdateChecker(String response) {
		// A false from the base check is taken to mean there is no update, and only then is the
		// toast shown. The dialog is dismissed in both cases, and this override always returns
		// false.
		if(!super.processUpdateChecker(response)){
			ToastUtil.showDefaultToast(mActivity, R.string.aboutus_no_update);
		}
		mLoadingDialog.dismiss();
		return false;
	}
}

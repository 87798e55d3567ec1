/*
 * Shows the emergency-contact list page, with a header whose right text acts as an add button. The
 * add button starts UrgencyLinkmanAddActivity with request code 1, and when that screen returns,
 * the page reruns initData to refresh the list. Link handling sends login: URLs to LoginActivity,
 * while links containing urgencylinkman restore the list title and show the add button.
 */
package com.dalrerio.kinsfolk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.dalrerio.kinsfolk.R;

/**
 * 
 * @ClassName: UrgencyLinkmanActivity
 * @Description: 紧急联系人
 * 
 */
public class UrgencyLinkmanActivity extends BaseWebViewActivity {

	private UrgencyLinkmanActivity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		getHeaderLayout().setCenterTitle(R.string.mine_urgencylinkman);
		getHeaderLayout().getCenterImage().setVisibility(View.GONE);
		getHeaderLayout().getLeftImage().setImageResource(R.drawable.header_left);
		getHeaderLayout().getLeftText().setText(R.string.common_return);
		getHeaderLayout().getRightText().setText(R.string.common_add);
		// Adds 20 pixels to the right padding of the add text only, leaving the other three sides
		// as they are.
		getHeaderLayout().getRightText().setPadding(getHeaderLayout().getRightText().getPaddingLeft(), 
				getHeaderLayout().getRightText().getPaddingTop(), 
				getHeaderLayout().getRightText().getPaddingRight() + 20, 
				getHeaderLayout().getRightText().getPaddingBottom());
		loadUrl("https://app-server.example/thefamily_server/qs/html/urgencylinkman.html"
				+ "?userId=" + sUtil.get("kinsfolkId", "")
				+ "&Token=" + sUtil.get("Token", ""));
	}

	@Override
	protected void addListeners() {
		super.addListeners();
		getHeaderLayout().getLeftLayout().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mActivity.onBackPressed();
						mActivity.finish();
					}
				});
		getHeaderLayout().getRightLayout().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, UrgencyLinkmanAddActivity.class);
				startActivityForResult(intent, 1);
			}
		});
	}

	@Override
	protected boolean baseShouldOverrideUrlLoading(WebView view, String url) {
		// A login: URL replaces this screen with LoginActivity. Otherwise, a URL holding
		// urgencylinkman anywhere after its first character restores the header. Both cases still
		// return the base handler's result.
		if (url.startsWith("login:")) {
			// 跳转到登录页面
			Intent intent = new Intent(mActivity, LoginActivity.class);
			startActivity(intent);
			finish();
		} else if (url.indexOf("urgencylinkman") > 0) {
			getHeaderLayout().getCenterText().setText(R.string.mine_urgencylinkman);
			getHeaderLayout().getRightText().setVisibility(View.VISIBLE);
		}
		return super.baseShouldOverrideUrlLoading(view, url);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Refreshes for request code 1 whatever the resultCode is, so backing out of the add
		// screen also reloads the list.
		case 1:
			loadUrl("javascript:initData()");
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// When there is web history, back closes the screen instead of stepping back, and the key
		// is reported as handled; without history the base class decides.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mActivity.onBackPressed();
			mActivity.finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}

/*
 * Shows the page for adding an emergency contact. Once the page finishes loading, it receives the
 * familyinfos array stored at login through the bridge handler of the same name. A link containing
 * urgencylinkman marks the result OK and closes the screen, which makes the list screen reload.
 */
package com.dalrerio.kinsfolk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.dalrerio.kinsfolk.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 
 * @ClassName: UrgencyLinkmanAddActivity
 * @Description: 添加紧急联系人
 * 
 */
public class UrgencyLinkmanAddActivity extends BaseWebViewActivity {

	private UrgencyLinkmanAddActivity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		getHeaderLayout().setCenterTitle(R.string.mine_add_urgencylinkman);
		getHeaderLayout().getCenterImage().setVisibility(View.GONE);
		getHeaderLayout().getLeftImage().setImageResource(R.drawable.header_left);
		getHeaderLayout().getLeftText().setText(R.string.common_return);
		loadUrl("https://app-server.example/thefamily_server/qs/html/urgencylinkmanAdd.html"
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
	}

	@Override
	protected boolean baseShouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("login:")) {
			// 跳转到登录页面
			Intent intent = new Intent(mActivity, LoginActivity.class);
			startActivity(intent);
			finish();
		} else if (url.indexOf("urgencylinkman") > 0) {
			// The list screen reloads for request code 1 no matter what this result code is.
			setResult(RESULT_OK);
			finish();
		}
		return super.baseShouldOverrideUrlLoading(view, url);
	}

	@Override
	protected void baseOnPageFinished(WebView view, String url) {
		super.baseOnPageFinished(view, url);
		try {
			// An empty or missing familyinfos value fails to parse as a JSONArray, so the
			// exception is printed and the page receives nothing.
			webViewClient.callHandler("familyinfos", new JSONArray(sUtil.get("familyinfos", "")), null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// As on the list screen, back with web history closes the screen and reports the key as
		// handled.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mActivity.onBackPressed();
			mActivity.finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}

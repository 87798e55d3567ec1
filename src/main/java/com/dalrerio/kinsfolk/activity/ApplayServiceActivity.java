/*
 * Shows the service application web page inside the base web view. Every link the page navigates
 * to is sent to a separate activity instead of being followed in place, with the target activity
 * and a title chosen by the page name in the link.
 */
package com.dalrerio.kinsfolk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.dalrerio.kinsfolk.AppConfig;
import com.dalrerio.kinsfolk.AppConstantNames;
import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.dto.webview.WebViewInfo;
import com.dalrerio.kinsfolk.util.ActivityUtil;

/**
 * 申请服务模块
 * 
 */
public class ApplayServiceActivity extends BaseWebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getHeaderLayout().setCenterTitle(R.string.appleservice_title);
		getHeaderLayout().getCenterImage().setVisibility(View.GONE);
		getHeaderLayout().getLeftImage().setImageResource(
				R.drawable.header_left);
		getHeaderLayout().getLeftText().setText(R.string.common_return);
		// Builds the page address from the stored kinsfolkId, the stored token and the app version
		// code; missing preferences become empty strings. Example: id 42, version 7 and token abc
		// give ?userId=42&ver=7&Token=abc after the page path.
		loadUrl(AppConfig.APPLY_SERVICE_URL
				+ "?userId="
				+ sUtil.get(AppConstantNames.KINSFOLKID,"")
				+ "&ver="
				+ ActivityUtil.getInstance(ApplayServiceActivity.this)
						.getAppVersionCode()
				+ "&"
				+ AppConstantNames.TOKEN
				+ "="
				+ sUtil.get(AppConstantNames.TOKEN,""));
	}

	@Override
	protected boolean baseShouldOverrideUrlLoading(WebView view, String url) {
		// Any non-empty link is handled here and returns true, so the web view itself never
		// navigates; a null or empty link falls back to the base class. Matching uses indexOf
		// greater than 0, so a name at the very start of the string is not matched. Links that
		// match none of the names open WebViewActivity with no title set.
		if (url != null && !url.equals("")) {
			Intent intent = new Intent(this, WebViewActivity.class);
			WebViewInfo webViewInfo = new WebViewInfo();
			webViewInfo.setUrl(url);
			// TODO 如果需要处理单个功能页,
			// 查看包含：如休闲娱乐：entertainment.html 接送服务：takeservice.html等之类的
			if (url.indexOf("automaticremind.html") > 0) {
				intent = new Intent(this, SoundRecordingActivity.class);// 授权服务：自动提醒
				webViewInfo.setTitle(getString(R.string.appleservice_automaticremind_title));
			} else if (url.indexOf("manualremind.html") > 0) {
				webViewInfo.setTitle(getString(R.string.appleservice_manualremind_title));
			} else if (url.indexOf("telephonevisitre.html") > 0) {
				webViewInfo.setTitle(getString(R.string.appleservice_telephone_title));
			} else if (url.indexOf("visitation.html") > 0) {
				webViewInfo.setTitle(getString(R.string.appleservice_home_title));
			}
			intent.putExtra(AppConstantNames.WEBVIEWINFO, webViewInfo);
			startActivity(intent);
			return true;
		}
		return super.baseShouldOverrideUrlLoading(view, url);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void addListeners() {
		super.addListeners();
		getHeaderLayout().getLeftLayout().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
						finish();
					}
				});
	}
}

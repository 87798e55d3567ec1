/*
 * Shows the trends page in the shared web view, loaded with the stored kinsfolkId and Token as
 * query values. Each resume asks the page to run initData, and gaining focus broadcasts that the
 * Trend tab is checked. Any link other than the start page opens in a new WebViewActivity under
 * the trend title.
 */
package com.dalrerio.kinsfolk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.dto.webview.WebViewInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @ClassName: TrendActivity
 * @Description: 动态
 * 
 */
public class TrendActivity extends BaseWebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadUrl("https://app-server.example/thefamily_server/yg/html/index.html"
				+ "?userId=" + sUtil.get("kinsfolkId", "")
				+ "&Token=" + sUtil.get("Token", "")
				+ "&publishChannelCode="
				+ "App_Brand");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 触发页面数据初始化
		mWebView.loadUrl("javascript:initData()");
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("tab_name", "Trend");
			sendBroadcast("com.dalrerio.kinsfolk.tab.checked", paramMap);
		}
	}

	@Override
	protected boolean baseShouldOverrideUrlLoading(WebView view, String url) {
		boolean flag = true;
		// The start URL is rebuilt from sUtil on every call, so it matches only while kinsfolkId
		// and Token are unchanged since onCreate; a null URL falls through to the base handling.
		if (url != null
				&& !url.equals("https://app-server.example/thefamily_server/yg/html/index.html"
						+ "?userId=" + sUtil.get("kinsfolkId", "")
						+ "&Token=" + sUtil.get("Token", "")
						+ "&publishChannelCode="
						+ "App_Brand")) {
			Intent webViewIntent = new Intent(this, WebViewActivity.class);
			WebViewInfo webViewInfo = new WebViewInfo(
					getString(R.string.trend_title), url, true);
			webViewIntent.putExtra("webViewInfo", webViewInfo);
			startActivity(webViewIntent);
		} else {
			flag = super.baseShouldOverrideUrlLoading(view, url);
		}
		return flag;
	}

}

/*
 * Shows a web page below the shared header. onCreate builds the header layout around
 * R.layout.webview, whose findViews binds the WebView and its header bar, then enables JavaScript
 * and file access and installs a JavaScript bridge client. Subclasses change behaviour by
 * overriding the base* hooks, which the inner client calls for bridge messages, page start, page
 * finish and URL overrides. While a page loads, the WebView height is set to the screen height
 * minus the header; after loading it is set back to fill its parent.
 */
package com.dalrerio.kinsfolk.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalrerio.kinsfolk.EagleApplication;
import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.widget.jsbridge.WVJBWebViewClient;

public class BaseWebViewActivity extends BaseActivity{
    
	public WebView mWebView;
	private RelativeLayout mHeaderLayout;
	public WVJBWebViewClient webViewClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setBaseContentView triggers findViews, so mWebView is bound before the settings below
        // are applied.
        setBaseContentView(R.layout.webview);
        getHeaderLayout().getSubCenterText().setVisibility(View.GONE);
        
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        
        webViewClient = new MyWebViewClient(mWebView);
        webViewClient.enableLogging();
        
        // 设置LongClickListener
		mWebView.setOnLongClickListener(new View.OnLongClickListener() {
			// Returning true consumes every long press, so the WebView's own long-press handling
			// does not run.
			public boolean onLongClick(View v) {
				return true;
			}
		});
        mWebView.setWebViewClient(webViewClient);
        
	}

	@Override
	protected void findViews() {
		mWebView = (WebView) findViewById(R.id.webView);
		mHeaderLayout = (RelativeLayout) findViewById(R.id.headerLayout);
	}

	@Override
	protected void addListeners() {
		
	}
	
	protected void loadUrl(String url) {
		Log.i("url", url);
		mWebView.loadUrl(url);
	}
	
	protected void baseWVJBResponseCallback(Object data,final WVJBWebViewClient.WVJBResponseCallback jsCallback) {
        // The default bridge handler ignores the data and answers every message from the page with
        // a fixed string; subclasses override it to send a real reply.
        jsCallback.callback("Response for message from JAVA");
    }
	
	protected void baseOnPageStarted(WebView view, String url, Bitmap favicon) {
		
	}
	
	protected void baseOnPageFinished(WebView view, String url) {
		
	}
	
	/**
	 * Returning true makes the client report the URL as handled without passing it to the bridge
	 * client's default handling.
	 */
	protected boolean baseShouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the web history first; only when there is no history does the activity handle
		// the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	class MyWebViewClient extends WVJBWebViewClient {

		public MyWebViewClient(WebView view) {
			super(view, new WVJBWebViewClient.WVJBHandler() {
				@Override
				public void request(Object data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
					baseWVJBResponseCallback(data, jsCallback);
				}
			});
		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The cast requires the WebView's parent in the layout to be a LinearLayout.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mWebView.getLayoutParams();
			layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
			mWebView.setLayoutParams(layoutParams);
			baseOnPageFinished(view, url);
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The header bar is measured without constraints to get its natural height; with a
			// 1920 px display and a 150 px header, the WebView is set to 1770 px.
			int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			mHeaderLayout.measure(widthSpec, heightSpec);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mWebView
					.getLayoutParams();
			layoutParams.height = EagleApplication.getInstance().
					getDisplayMetrics().heightPixels - mHeaderLayout.getMeasuredHeight();
			mWebView.setLayoutParams(layoutParams);
			baseOnPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i("url", url);
			// Bridge-scheme URLs reach the bridge client only when the queue-message marker
			// appears after position 0; other bridge URLs are consumed. Non-bridge URLs go to the
			// subclass hook first.
			if (url.startsWith("wvjbscheme")) {
				if (url.indexOf("__WVJB_QUEUE_MESSAGE__") > 0) {
					return super.shouldOverrideUrlLoading(view, url);
				} else {
					return true;
				}
			}
			if (baseShouldOverrideUrlLoading(view, url)) {
				return true;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}
	}
}

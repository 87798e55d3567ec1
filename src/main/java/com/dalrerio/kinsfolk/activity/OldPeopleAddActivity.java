/*
 * Shows the web form for adding an elderly relative and reports back to OldPeopleActivity. Each
 * time a page finishes loading, the stored familyinfos JSON is pushed to it through the bridge
 * handler of the same name. When the page navigates to a URL containing oldpeoplemsg, the activity
 * finishes with RESULT_OK, and the caller then reloads its list. login: links go to the login
 * screen instead.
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
 * 我的老人-添加老人
 */
public class OldPeopleAddActivity extends BaseWebViewActivity {
    private OldPeopleAddActivity mActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;

        getHeaderLayout().setCenterTitle(R.string.mine_oldpeoplemsg_add);
        getHeaderLayout().getCenterImage().setVisibility(View.GONE);

        getHeaderLayout().getLeftImage().setImageResource(R.drawable.header_left);
        getHeaderLayout().getLeftText().setText(R.string.common_return);
        loadUrl("https://server.example/thefamily_server/qs/html/oldpeopleAdd.html?userId=" + sUtil.get("kinsfolkId", "") + "&Token=" + sUtil.get("Token", ""));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        getHeaderLayout().getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.onBackPressed();
                mActivity.finish();
            }
        });
    }

    @Override
    protected boolean baseShouldOverrideUrlLoading(WebView webView, String url) {
        if (url.startsWith("login:")) {
            Intent intent = new Intent(mActivity, LoginActivity.class);
            startActivity(intent);
            finish();
        } else if (url.indexOf("oldpeoplemsg") > 0) {
            // Reaching the list URL means the form is done, so this screen closes instead of
            // showing the list itself.
            setResult(RESULT_OK);
            finish();
        }
        return super.baseShouldOverrideUrlLoading(webView, url);
    }

    @Override
    protected void baseOnPageFinished(WebView webView, String url) {
        super.baseOnPageFinished(webView, url);
        try {
            // An empty or malformed stored value makes the JSONArray constructor throw, so the
            // handler is not called. No response callback is passed.
            webViewClient.callHandler("familyinfos", new JSONArray(sUtil.get("familyinfos", "")), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed;
        // With WebView history, back leaves the whole screen instead of stepping back inside the
        // form. Without history the base class handles the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mActivity.onBackPressed();
            mActivity.finish();
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }
}

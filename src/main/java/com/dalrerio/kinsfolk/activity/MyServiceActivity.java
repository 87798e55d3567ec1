/*
 * Shows the user's service applications in a web page and opens every link tapped inside it on a
 * separate WebViewActivity screen. onCreate sets up the header and loads the page with the stored
 * kinsfolkId and Token as query parameters. addListeners makes the left header button leave the
 * screen. baseShouldOverrideUrlLoading catches each navigation and picks a title for the new
 * screen from the link.
 */
package com.dalrerio.kinsfolk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.dto.webview.WebViewInfo;

/**
 * 我的服务
 */
public class MyServiceActivity extends BaseWebViewActivity {

    private MyServiceActivity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;

        getHeaderLayout().setCenterTitle(R.string.mine_service);
        getHeaderLayout().getCenterImage().setVisibility(View.GONE);

        getHeaderLayout().getLeftImage().setImageResource(R.drawable.header_left);
        getHeaderLayout().getLeftText().setText(R.string.common_return);

        // Both values come from sUtil with an empty-string default, so a missing id or token still
        // loads the page, with empty parameters.
        loadUrl("https://server.example/thefamily_server/qs/html/myapply.html?userId=" + sUtil.get("kinsfolkId", "") + "&Token=" + sUtil.get("Token", ""));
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
        boolean isCan = false;
        // Any non-null link is handled here and reported as consumed, so this page never navigates
        // itself; only a null link falls through to the base class.
        if (url != null) {
            isCan = true;

            Intent intent = new Intent(mActivity, WebViewActivity.class);
            WebViewInfo webViewInfo = new WebViewInfo();
            webViewInfo.setUrl(url);

            // The title is chosen by substring: a link containing completeapply gets the
            // completed-service title, one containing visitreport or telephonevisitreport gets the
            // service title, and any other link opens with no title set. Because the test is > 0,
            // a match at position 0 does not count.
            if (url.indexOf("completeapply") > 0) {
                webViewInfo.setTitle(getString(R.string.mine_complete_service_title));
            } else if (url.indexOf("visitreport") > 0 || url.indexOf("telephonevisitreport") > 0) {
                webViewInfo.setTitle(getString(R.string.mine_service_title));
            }

            intent.putExtra("webViewInfo", webViewInfo);
            startActivity(intent);
        } else {
            isCan = super.baseShouldOverrideUrlLoading(webView, url);
        }
        return isCan;
    }
}

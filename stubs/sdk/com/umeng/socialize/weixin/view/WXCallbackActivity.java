/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize), which is not served: see
 * controller/UMSocialService.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/** The screen WeChat opens after a share: nothing is left to do, so it closes. */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Unlike the real one, reads no WeChat result before closing.
        super.onCreate(savedInstanceState);
        finish();
    }
}

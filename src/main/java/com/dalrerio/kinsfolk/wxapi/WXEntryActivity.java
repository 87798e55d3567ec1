/*
 * Empty subclass of the Umeng WeChat callback activity that adds no behaviour.
 */
package com.dalrerio.kinsfolk.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}

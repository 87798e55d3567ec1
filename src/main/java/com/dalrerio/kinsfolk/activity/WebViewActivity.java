/*
 * Generic web page screen driven by the WebViewInfo extra, which supplies the title, URL and share
 * flag. onCreate sets up the header and registers a share listener with the Umeng share service.
 * It then configures the platforms and builds the share content from the URL before loading the
 * page. A successful share posts a forward count, through WebViewActivityTask, for any activityId
 * in the URL. The page can ask for a sound recording through the bridge, and the resulting URL is
 * sent back to it; certain links open further instances of this screen with fixed titles.
 */
package com.dalrerio.kinsfolk.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.dto.Result;
import com.dalrerio.kinsfolk.dto.addforwardcount.TrendsForwardCountInfo;
import com.dalrerio.kinsfolk.dto.webview.WebViewInfo;
import com.dalrerio.kinsfolk.util.GsonUtil;
import com.dalrerio.kinsfolk.util.HttpUtil;
import com.dalrerio.kinsfolk.util.StringUtil;
import com.dalrerio.kinsfolk.util.ToastUtil;
import com.dalrerio.kinsfolk.util.exception.EagleException;
import com.dalrerio.kinsfolk.widget.dialog.LoadingDialog;
import com.dalrerio.kinsfolk.widget.jsbridge.WVJBWebViewClient;
import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import org.apache.commons.lang3.StringUtils;

/**
 * 
 * @ClassName: WebViewActivity
 * @Description: 内嵌H5页面
 * 
 */
public class WebViewActivity extends BaseWebViewActivity {

	protected static final String tag = "WebViewActivity";
	private WebViewInfo info;
	/**
	 * Stays null when the screen finishes early for lack of a WebViewInfo, which is why onDestroy
	 * checks it.
	 */
	private UMSocialService mController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		info = (WebViewInfo) getIntent().getSerializableExtra(
				"webViewInfo");
		// Without the extra, the screen closes at once and none of the share setup or page loading
		// happens.
		if (info == null) {
			finish();
		} else {
			getHeaderLayout().setCenterTitle(info.getTitle());
			getHeaderLayout().getCenterImage().setVisibility(View.GONE);
			getHeaderLayout().getLeftImage().setImageResource(
					R.drawable.header_left);
			getHeaderLayout().getLeftText().setText(R.string.common_return);
			if (info.isShare()) {
				getHeaderLayout().getRightImage().setImageResource(
						R.drawable.share);
			}
			mController = UMServiceFactory
					.getUMSocialService("com.umeng.share");
			mController.registerListener(listener);
			// Platform handlers are registered before the share content is set, and both read
			// info, so they must come after the null check.
			configPlatforms();
			setShareContent();
			loadUrl(info.getUrl());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mController != null) {
			// the share service outlives the page: a closed page no longer hears later shares
			mController.unregisterListener(listener);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// only the recording screen, started with request code 0, hands back a result here
		switch (requestCode == 0 ? resultCode : RESULT_CANCELED) {
		case RESULT_OK:
			// On RESULT_OK, the returned extras supply recordingUrl, which is sent to the page as
			// a bridge message; the empty callback ignores any reply.
			Bundle bundle = data.getExtras();
			webViewClient.send(
					bundle.getString("recordingUrl"),
					new WVJBWebViewClient.WVJBResponseCallback() {

						@Override
						public void callback(Object data) {

						}
					});
			break;
		default:
			break;
		}
	}

	@Override
	protected void baseWVJBResponseCallback(Object data,
			WVJBWebViewClient.WVJBResponseCallback responseCallback) {
		// Only the exact message soundRecording starts the recording screen; responseCallback is
		// never called here, so other messages go unanswered.
		if (StringUtil.isNotNil(data.toString()) && data.equals("soundRecording")) {
			// 跳转到录音组件
			Intent intent = new Intent(this, SoundRecordingActivity.class);
			Bundle b = new Bundle();
			b.putString("recordingType", "remind");
			intent.putExtras(b);
			// Request code 0 is the only one onActivityResult acts on.
			startActivityForResult(intent, 0);
		}
	}

	@Override
	protected boolean baseShouldOverrideUrlLoading(WebView view, String url) {
		boolean flag = true;
		// A login: URL replaces this screen with LoginActivity. Otherwise, the first keyword found
		// after the URL's first character picks a title for a new WebViewActivity. visitreport
		// keeps this screen in the back stack, while myapply and completeapply replace it. These
		// handled cases return true; other URLs and null go to the base handler.
		if (url != null) {
			Intent webViewIntent = new Intent(this, WebViewActivity.class);
			WebViewInfo webViewInfo = new WebViewInfo();
			webViewInfo.setUrl(url);
			if (url.startsWith("login:")) {
				// 跳转到登录页面
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				finish();
			} else if (url.indexOf("visitreport") > 0 || url.indexOf("telephonevisitreport") > 0) {
				webViewInfo.setTitle(getString(R.string.mine_service_title));
				webViewIntent.putExtra("webViewInfo",
						webViewInfo);
				startActivity(webViewIntent);
			} else if (url.indexOf("myapply") > 0) {
				webViewInfo.setTitle(getString(R.string.mine_service));
				webViewIntent.putExtra("webViewInfo",
						webViewInfo);
				startActivity(webViewIntent);
				finish();
			} else if (url.indexOf("completeapply") > 0) {
				webViewInfo.setTitle(getString(R.string.mine_complete_service_title));
				webViewIntent.putExtra("webViewInfo",
						webViewInfo);
				startActivity(webViewIntent);
				finish();
			} else {
				flag = super.baseShouldOverrideUrlLoading(view, url);
			}
		} else {
			flag = super.baseShouldOverrideUrlLoading(view, url);
		}
		return flag;
	}

	@Override
	protected void addListeners() {
		getHeaderLayout().getLeftLayout().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onBackPressed();
						finish();
					}
				});
		// The panel lists the four platforms set up by configPlatforms and uses the contents set
		// in setShareContent.
		getHeaderLayout().getRightLayout().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mController.getConfig()
								.setPlatforms(SHARE_MEDIA.WEIXIN,
										SHARE_MEDIA.WEIXIN_CIRCLE,
										SHARE_MEDIA.QQ, SHARE_MEDIA.SINA);
						mController.openShare(WebViewActivity.this, false);
					}

				});
	}

	/**
	 * Registered in onCreate and removed in onDestroy; it reads info, which is always set before
	 * registration.
	 */
	CallbackConfig.ICallbackListener listener = new SocializeListeners.SnsPostListener() {
		@Override
		public void onStart() {
			Log.i(tag, "开始分享了");
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode,
				SocializeEntity entity) {
			// Only code 200 counts as success; any other code ends silently.
			if (eCode == 200) {
				Toast.makeText(WebViewActivity.this,
						getString(R.string.share_success), Toast.LENGTH_SHORT)
						.show();
				// For a URL holding activityId=42&Token=abc, this yields one element, 42. Without
				// that exact pairing the result is null or empty, and nothing is counted. Only the
				// first match is used.
				String[] activityIds = StringUtils.substringsBetween(
						info.getUrl(), "activityId=", "&Token");

				// 仅在链接带有活动ID时统计转发次数
				if (activityIds != null && activityIds.length > 0) {
					WebViewActivityTask task = new WebViewActivityTask();
					task.execute(activityIds[0]);
				}
			}
		}
	};

	private void setShareContent() {
		// A single logo image decoded from resources serves all four platform contents.
		UMImage image = new UMImage(this, BitmapFactory.decodeResource(
				getResources(), R.drawable.app_logo));

		/** 设置微博分享内容 **/
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// The service's default content is the page URL; each platform below gets its own content,
		// with the URL as both text and target.
		mController.setShareContent(info.getUrl());

		/** 设置微信好友分享内容 **/
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		// 设置分享文字
		weixinContent.setShareContent(info.getUrl());
		// 设置title
		weixinContent.setTitle("");
		// 设置分享内容跳转URL
		weixinContent.setTargetUrl(info.getUrl());
		// 设置分享图片
		weixinContent.setShareImage(image);
		mController.setShareMedia(weixinContent);

		/** 设置微信朋友圈分享内容 **/
		CircleShareContent circleMedia = new CircleShareContent();
		// Only the circle content carries the page title; weixinContent and qqShareContent get
		// empty titles.
		circleMedia.setShareContent(info.getUrl());
		// 设置朋友圈title
		circleMedia.setTitle(info.getTitle());
		circleMedia.setShareImage(image);
		circleMedia.setTargetUrl(info.getUrl());
		mController.setShareMedia(circleMedia);

		/** 设置QQ好友分享内容 **/
		QQShareContent qqShareContent = new QQShareContent();
		// 设置分享文字
		qqShareContent.setShareContent(info.getUrl());
		// 设置title
		qqShareContent.setTitle("");
		// 设置分享图片
		qqShareContent.setShareImage(image);
		// 设置点击分享内容的跳转链接
		qqShareContent.setTargetUrl(info.getUrl());
		mController.setShareMedia(qqShareContent);

		/** 设置新浪微博分享内容 **/
		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.setShareImage(image);
		sinaContent.setTargetUrl(info.getUrl());
		sinaContent.setShareContent(info.getUrl());
		mController.setShareMedia(sinaContent);
	}

	private void configPlatforms() {
		// Sets the same kind of SinaSsoHandler that setShareContent sets again afterwards.
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// 添加QQ、QQ空间
		addQQQZonePlatform();
		// 添加微信、微信朋友圈
		addWXPlatform();

	}

	private void addQQQZonePlatform() {
		// The app id and key come from string resources and register QQ single sign-on with the
		// share SDK.
		String appId = getString(R.string.qq_appid);
		String appKey = getString(R.string.qq_appkey);

		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId, appKey);
		qqSsoHandler.addToSocialSDK();
	}

	private void addWXPlatform() {
		String appId = getString(R.string.weixin_appid);
		String appSecret = getString(R.string.weixin_appSecret);
		UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
		wxHandler.addToSocialSDK();

		// A second handler with the same credentials, switched to circle mode, registers the
		// circle target separately from the friend target.
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * Posts the forward count for one activity id off the main thread. onPreExecute shows a
	 * loading dialog, and a request exception is toasted through onProgressUpdate. onPostExecute
	 * always dismisses the dialog, then logs success or toasts the returned value.
	 */
	private class WebViewActivityTask extends
			AsyncTask<String, EagleException, String> {
		@Override
		protected String doInBackground(String... params) {
			String json = null;
			try {
				TrendsForwardCountInfo trendsForwardCountInfo = new TrendsForwardCountInfo(
						params[0]);
				String url = "https://app-server.example/thefamily_server/json/servicer/marketing/trends/addForwardCount";
				json = HttpUtil.getRequestByToken(url,
						GsonUtil.beanToGson(trendsForwardCountInfo));
			} catch (EagleException e) {
				e.printStackTrace();
				publishProgress(e);
			}
			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			// Dismissed before the result check, so a null result after a failed request still
			// closes the dialog.
			mLoadingDialog.dismiss();
			if (StringUtil.isNotNil(result)) {
				Result response = GsonUtil.gsonToBean(result, Result.class);
				if (response.getCode().equals("Sucess")) {
					Log.i("WebViewActivity",
							"Sucess");
				} else {
					ToastUtil.showDefaultToastLong(WebViewActivity.this,
							response.getValue().toString());
				}
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A new dialog replaces the inherited mLoadingDialog each time the task runs.
			mLoadingDialog = new LoadingDialog(WebViewActivity.this);
			mLoadingDialog.setTips(R.string.login_loading);
			mLoadingDialog.show();
		}

		@Override
		protected void onProgressUpdate(EagleException... values) {
			super.onProgressUpdate(values);
			// values holds the single exception passed to publishProgress in doInBackground.
			ToastUtil.showDefaultToastLong(WebViewActivity.this,
					values[0].getMessage());
		}
	}
}

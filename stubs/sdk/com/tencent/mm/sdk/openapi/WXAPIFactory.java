/*
 * Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk), which is not served (Maven Central has
 * only the newer com.tencent.mm.opensdk). It plays WeChat installed at a pay-capable API level.
 * A pay request is checked (the app id it was created for, every order field) and answered the
 * way WeChat answers: by opening the app's <package>.wxapi.WXPayEntryActivity, whose
 * handleIntent call gets the pay response. As a billing stand-in it answers unpaid (errCode -2,
 * cancelled) unless a test's own call to setPaying(true) tells it to pay: then, as the platform
 * does, it first tells the merchant's server that the order is paid, at the notify URL the
 * server's unified order gave for that prepay id, and answers 0 only when the server took it
 * (errCode -1 otherwise).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.HashMap;
import java.util.Map;

import payplatform.MerchantNotice;

/** Makes the app's link to WeChat. */
public class WXAPIFactory {
    /** The API level of the WeChat this stands in for: the first that can pay. */
    static final int SUPPORT_API = 570425345;
    private static final String EXTRA_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";
    private static boolean paying = false;
    private static final Map<String, String> notifyUrls = new HashMap<String, String>();

    /** Only a test's own call may make WeChat pay. */
    public static synchronized void setPaying(boolean pay) {
        paying = pay;
    }

    static synchronized boolean isPaying() {
        return paying;
    }

    /** The pay platform's side of a merchant server's unified order: where to report its payment. */
    public static synchronized void unifiedOrder(String prepayId, String notifyUrl) {
        notifyUrls.put(prepayId, notifyUrl);
    }

    private static synchronized String notifyUrl(String prepayId) {
        return notifyUrls.get(prepayId);
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApi(context.getApplicationContext(), appId);
    }

    private static final class WXApi implements IWXAPI {
        private final Context context;
        private final String appId;

        WXApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean isWXAppInstalled() {
            // Always true here, whatever the device holds; the real SDK asks the device whether
            // WeChat is installed.
            return true;
        }

        @Override
        public int getWXAppSupportAPI() {
            // A fixed level here, where the real SDK reads the level of the installed WeChat.
            return SUPPORT_API;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Any request but a pay request gives false here; the real SDK also sends other kinds,
            // such as message shares.
            if (!(req instanceof PayReq)) {
                return false;
            }
            PayReq pay = (PayReq) req;
            if (!appId.equals(pay.appId) || empty(pay.partnerId) || empty(pay.prepayId) || empty(pay.nonceStr)
                    || empty(pay.timeStamp) || empty(pay.packageValue) || empty(pay.sign)) {
                return false;
            }
            final Intent answer = new Intent();
            answer.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            answer.putExtra(EXTRA_TYPE, pay.getType());
            answer.putExtra(EXTRA_PREPAY_ID, pay.prepayId);
            if (!isPaying()) {
                answer.putExtra(EXTRA_ERR_CODE, -2);
                context.startActivity(answer);
                return true;
            }
            final String notifyUrl = notifyUrl(pay.prepayId);
            final String prepayId = pay.prepayId;
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    answer.putExtra(EXTRA_ERR_CODE, notifyUrl != null && MerchantNotice.paid(notifyUrl, prepayId) ? 0 : -1);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            context.startActivity(answer);
                        }
                    });
                }
            }).start();
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            // Only pay responses are read here; the real SDK hands the handler other response
            // types too.
            if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != 5) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
            resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
            handler.onResp(resp);
            return true;
        }

        private static boolean empty(String value) {
            return value == null || value.isEmpty();
        }
    }
}

/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which is not served. pay() checks
 * that the order string is there and answers the way Alipay does, "resultStatus={...};memo={...};
 * result={...}". As a billing stand-in it answers unpaid (6001, cancelled by the user) unless a
 * test's own call to setPaying(true) tells it to pay; then, as Alipay's server does, it first
 * tells the merchant's server through the order's notify_url that the order (out_trade_no) is
 * paid, and answers 9000.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import payplatform.MerchantNotice;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Pays an order string; blocks, so call it off the main thread. */
public class PayTask {
    private static final Pattern FIELD = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    private static boolean paying = false;

    /**
     * This stub ignores the Activity; Alipay's PayTask uses it to show its payment screen.
     */
    public PayTask(Activity activity) {
    }

    /** Only a test's own call may make Alipay pay. */
    public static synchronized void setPaying(boolean pay) {
        paying = pay;
    }

    private static synchronized boolean isPaying() {
        return paying;
    }

    /**
     * showLoading is ignored here.
     */
    public String pay(String orderInfo, boolean showLoading) {
        String orderCode = field(orderInfo, "out_trade_no");
        if (orderCode == null) {
            return "resultStatus={4000};memo={order is missing};result={}";
        }
        if (!isPaying()) {
            return "resultStatus={6001};memo={user cancelled};result={}";
        }
        String notifyUrl = field(orderInfo, "notify_url");
        if (notifyUrl == null || !MerchantNotice.paid(notifyUrl, orderCode)) {
            return "resultStatus={6002};memo={network error};result={}";
        }
        return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
    }

    private static String field(String orderInfo, String key) {
        if (orderInfo == null) {
            return null;
        }
        Matcher matcher = FIELD.matcher(orderInfo);
        while (matcher.find()) {
            if (matcher.group(1).equals(key) && !matcher.group(2).isEmpty()) {
                return matcher.group(2);
            }
        }
        return null;
    }
}

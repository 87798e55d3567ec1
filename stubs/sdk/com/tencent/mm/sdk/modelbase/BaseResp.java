/*
 * Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk), which is not served: see
 * openapi/WXAPIFactory.
 */
package com.tencent.mm.sdk.modelbase;

/** WeChat's answer: errCode 0 is success, -1 an error, -2 cancelled by the user. */
public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}

/*
 * Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk), which is not served: see
 * openapi/WXAPIFactory.
 */
package com.tencent.mm.sdk.modelbase;

/** A request to WeChat. */
public abstract class BaseReq {
    public abstract int getType();
}

/*
 * Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk), which is not served: see
 * openapi/WXAPIFactory.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/** The answer to a pay request. Type 5. */
public class PayResp extends BaseResp {
    public String prepayId;

    @Override
    public int getType() {
        return 5;
    }
}

/*
 * Shared result codes: ZOK for success, ZFAILED for failure, INVALIDID for no id.
 */
package com.zenrimex.rcs.sdk.common;

public interface RcsDefines {

    int ZOK = 0;
    int ZFAILED = 1;
    int INVALIDID = -1;

}

/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which is not served: see HttpUtils.
 */
package com.lidroid.xutils.http;

/** The result of a finished request. */
public class ResponseInfo<T> {
    public final T result;
    public final int statusCode;

    public ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }
}

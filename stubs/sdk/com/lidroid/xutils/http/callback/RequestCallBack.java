/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which is not served: see HttpUtils.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/** Hears a request's progress, then its success or failure, on the main thread. */
public abstract class RequestCallBack<T> {
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}

/*
 * Callbacks for one request: onLoading when it is sent, then onSuccess with the parsed object or
 * onError with a code and message.
 */
package com.telrevo.wuhan.framework.http;

/**
 * 请求回调，均在主线程
 */
public interface RequestListener<T> {

    void onLoading();

    void onSuccess(T response);

    void onError(int code, String msg);
}

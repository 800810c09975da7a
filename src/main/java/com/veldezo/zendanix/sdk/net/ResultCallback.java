/*
 * Receives a request's result: the parsed data, or an error code and message.
 */
package com.veldezo.zendanix.sdk.net;

/**
 * 请求结果回调，在主线程调用
 */
public interface ResultCallback<T> {

    void onSuccess(T data);

    void onFailure(int errorCode, String errorMsg);
}

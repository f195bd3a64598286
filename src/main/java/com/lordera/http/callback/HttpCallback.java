/*
 * Base of request callbacks, generic in the parsed result. parseResponse turns the raw response
 * into a RequestExtras, and dealResponse or dealFail then settle the outcome. onStart, the
 * child-thread hooks and the login and verify hooks default to doing nothing.
 */
package com.lordera.http.callback;

import com.lordera.http.RequestExtras;
import com.lordera.http.client.BaseRequest;
import com.lordera.http.error.AbsRequestException;
import com.lordera.http.error.HttpError;

import java.io.IOException;

import okhttp3.Response;

/**
 * 请求回调。parseResponse、dealResponse、dealFail 在网络线程调用，
 * onSuccess、onFailed、onComplete 由子类安排到主线程
 */
public abstract class HttpCallback<T> {

    /**
     * 发起本回调的请求，由 BaseRequest 的构造方法设置
     */
    public BaseRequest request;

    /**
     * Null until setUrl is called. AbsResponseCallback reads it for its log line and exception
     * messages.
     */
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void onStart() {
    }

    public abstract RequestExtras<T> parseResponse(Response response) throws IOException, AbsRequestException;

    public abstract void dealResponse(RequestExtras<T> result);

    public abstract void dealFail(HttpError error);

    /**
     * 成功时先在网络线程调用
     */
    public void handleInChildThread(RequestExtras<T> result) {
    }

    /**
     * 失败时先在网络线程调用
     */
    public void handleErrorInChildThread(HttpError error) {
    }

    public abstract void onSuccess(RequestExtras<T> result);

    public abstract void onFailed(HttpError error);

    public abstract void onComplete();

    public void onLoginError(String message) {
    }

    public void onVerify(int errorCode, String message, long requestTime) {
    }
}

/*
 * Request base that stores an optional RequestProgressListener and cancels tagged calls on the
 * upload client from HttpClientHolder instead of the default client.
 */
package com.lordera.http.client;

import com.lordera.http.HttpClientHolder;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.client.listener.RequestProgressListener;

/**
 *  流请求基类
 */
public abstract class ProgressRequest<T> extends BaseRequest<T>
{
    // 请求进度监听
    private RequestProgressListener onRequestProgressListener;

    public ProgressRequest(HttpCallback<T> callback)
    {
        super(callback);
    }

    /**
     * 取消当前请求
     */
    @Override
    public void cancelRequest()
    {
        // Only the upload client's calls are searched, so a tagged call sent through another
        // client is not cancelled.
        cancel(HttpClientHolder.getInstance().getUploadClient());
    }

    public RequestProgressListener getOnRequestProgressListener()
    {
        return onRequestProgressListener;
    }

    public void setOnRequestProgressListener(RequestProgressListener onRequestProgressListener)
    {
        this.onRequestProgressListener = onRequestProgressListener;
    }
}

/*
 * Request base whose cancelRequest looks for this request's tag on the default OkHttp client from
 * HttpClientHolder.
 */
package com.lordera.http.client;

import com.lordera.http.HttpClientHolder;
import com.lordera.http.callback.HttpCallback;

/**
 *  请求基类
 */
public abstract class ApiRequest<T> extends BaseRequest<T>
{

    public ApiRequest()
    {
        super();
    }

    public ApiRequest(HttpCallback<T> callback)
    {
        super(callback);
    }
    
    /**
     * 取消当前请求
     */
    @Override
    public void cancelRequest()
    {
        // Nothing is cancelled while tag is null.
        cancel(HttpClientHolder.getInstance().getDefaultClient());
    }
}

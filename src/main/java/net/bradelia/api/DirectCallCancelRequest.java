/*
 * Describes a POST request that cancels a simulated delivery by sending the exposed reason field;
 * the reply is a DirectCallCancelResponse delivered to the caller's callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 牛人取消模拟投递
 */
public class DirectCallCancelRequest extends BaseApiRequest<DirectCallCancelResponse> {

    /**
     * 取消模拟投递的原因
     */
    @Expose
    public String reason;

    /**
     * The base request receives the callback, so reason must be set before the request is sent.
     */
    public DirectCallCancelRequest(HttpCallback<DirectCallCancelResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.directCallCancelApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

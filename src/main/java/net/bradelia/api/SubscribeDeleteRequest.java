/*
 * Describes a GET request that deletes the subscription identified by encryptId, typed to
 * SubscribeDeleteResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 删除订阅
 */
public class SubscribeDeleteRequest extends BaseApiRequest<SubscribeDeleteResponse> {

    @Expose
    public String encryptId;

    /**
     * Only a callback constructor exists, so every instance is built with one; encryptId is
     * assigned afterwards through the public field.
     */
    public SubscribeDeleteRequest(HttpCallback<SubscribeDeleteResponse> responseCallback) {
        super(responseCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.subscribeDeleteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Describes a GET request for subscription filter conditions, keyed by encryptId, that supplies
 * its endpoint and HTTP method and is typed to SubscribeConditionsResponse for the callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取订阅筛选条件
 */
public class SubscribeConditionsRequest extends BaseApiRequest<SubscribeConditionsResponse> {

    @Expose
    public String encryptId;

    /**
     * Builds the request without a callback; SubscribeInitBatchRequest holds an instance of this
     * type as a field.
     */
    public SubscribeConditionsRequest() {
    }

    public SubscribeConditionsRequest(HttpCallback<SubscribeConditionsResponse> responseCallback) {
        super(responseCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.subscribeConditionsApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

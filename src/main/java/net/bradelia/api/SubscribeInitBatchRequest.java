/*
 * Bundles a filter-condition request and a subscription-condition request into one GET against the
 * batch endpoint. Both sub-request types offer constructors without a callback, and the combined
 * SubscribeInitBatchResponse goes to this request's callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseBatchApiRequest;

/**
 * 进入订阅页面BatchRequest
 */
public class SubscribeInitBatchRequest extends BaseBatchApiRequest<SubscribeInitBatchResponse> {

    @Expose
    public SubscribeGetFilterConditionRequest getFilterConditionRequest;
    @Expose
    public SubscribeConditionsRequest subscribeConditionsRequest;

    public SubscribeInitBatchRequest(HttpCallback<SubscribeInitBatchResponse> responseCallback) {
        super(responseCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.batchRunApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    /**
     * Returns the fixed tag string that BaseBatchApiRequest requires from each batch subclass.
     */
    @Override
    protected String getBatchTag() {
        return "SubscribeInit";
    }
}

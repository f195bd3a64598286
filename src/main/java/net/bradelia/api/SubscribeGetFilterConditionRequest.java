/*
 * Describes a GET request for the subscription detail page's filter conditions, parameterised by a
 * job id and a securityId and typed to SubscribeGetFilterConditionResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取订阅页面详情页
 */
public class SubscribeGetFilterConditionRequest extends BaseApiRequest<SubscribeGetFilterConditionResponse> {

    /**
     * Primitive long, so an unset jobId holds 0 rather than being absent.
     */
    @Expose
    public long jobId;
    @Expose
    public String securityId;

    /**
     * Callback-free form; SubscribeInitBatchRequest keeps an instance of this type as a field.
     */
    public SubscribeGetFilterConditionRequest() {
    }

    public SubscribeGetFilterConditionRequest(HttpCallback<SubscribeGetFilterConditionResponse> responseCallback) {
        super(responseCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.subscribeFilterConditionsApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

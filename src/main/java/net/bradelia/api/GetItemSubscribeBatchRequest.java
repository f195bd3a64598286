/*
 * Wraps one GetItemSubscribeGeekListRequest in an @Expose field and sends it by GET to the shared
 * ApiUrls.batchRunApi endpoint. It extends BaseApiRequest directly rather than
 * BaseBatchApiRequest, so it supplies no batch tag.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取道具订阅数据batch
 */
public class GetItemSubscribeBatchRequest extends BaseApiRequest<GetItemSubscribeBatchResponse> {

    /**
     * Null until the caller assigns a nested request.
     */
    @Expose
    public GetItemSubscribeGeekListRequest subscribeGeekListRequest;

    public GetItemSubscribeBatchRequest(HttpCallback<GetItemSubscribeBatchResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.batchRunApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

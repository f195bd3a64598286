/*
 * GET request to ApiUrls.subscribeListApi for a page of subscribed entries, keyed by encryptId
 * with page and pageSize parameters.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取道具订阅 geek 列表
 */
public class GetItemSubscribeGeekListRequest extends BaseApiRequest<GetItemSubscribeGeekListResponse> {

    @Expose
    public String encryptId;

    @Expose
    public int page;

    /**
     * Typed as String while page is an int, so callers pass the size as text.
     */
    @Expose
    public String pageSize;

    public GetItemSubscribeGeekListRequest(HttpCallback<GetItemSubscribeGeekListResponse> callback) {
        super(callback);
    }

    /**
     * Builds the request without a callback, for example when it is only used as the field value
     * inside GetItemSubscribeBatchRequest.
     */
    public GetItemSubscribeGeekListRequest() {
        super();
    }

    @Override
    public String getUrl() {
        return ApiUrls.subscribeListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

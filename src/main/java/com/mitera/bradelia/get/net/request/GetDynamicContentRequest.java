/*
 * GETs dynamicContentApi with a page number and contentId, parsing the reply into
 * GetDynamicContentResponse, and overrides cancelRequest with an empty body so cancelling is a
 * no-op.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 首页
 */

public class GetDynamicContentRequest extends BaseApiRequest<GetDynamicContentResponse> {
    public GetDynamicContentRequest(HttpCallback<GetDynamicContentResponse> callback) {
        super(callback);
    }

    @Expose
    public int page;

    /**
     * contentId is exposed beside page; the two start at null and 0.
     */
    @Expose
    public String contentId;

    @Override
    public String getUrl() {
        return ApiUrls.dynamicContentApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    // 不取消该请求
    @Override
    public void cancelRequest() {

    }
}

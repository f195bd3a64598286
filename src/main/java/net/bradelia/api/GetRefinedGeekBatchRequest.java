/*
 * Bundles a refined-geek list request and an ad banner request into one batch call to
 * ApiUrls.batchRunApi, sent as GET and typed to GetRefinedGeekBatchResponse. Both sub-requests are
 * public fields marked @Expose, and the caller sets them before the batch is sent.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseBatchApiRequest;

/**
 * File Description:精挑牛人列表批次请求
 */
public class GetRefinedGeekBatchRequest extends BaseBatchApiRequest<GetRefinedGeekBatchResponse> {

    @Expose
    public GetRefinedGeekListRequest refinedGeekListRequest;
    @Expose
    public GetAdvBannerListRequest bannerRequest;

    public GetRefinedGeekBatchRequest(HttpCallback<GetRefinedGeekBatchResponse> callback) {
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

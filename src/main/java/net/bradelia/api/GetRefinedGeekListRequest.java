/*
 * Describes a GET request for one page of the refined-geek list at ApiUrls.refinedGeekListApi,
 * typed to GetRefinedGeekListResponse. It carries jobId, page and source, all primitives marked
 * @Expose, and it can be built with or without an HttpCallback. GetRefinedGeekBatchRequest embeds
 * this type as one of its sub-requests.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * File Description:精选牛人列表请求
 */
public class GetRefinedGeekListRequest extends BaseApiRequest<GetRefinedGeekListResponse> {

    @Expose
    public long jobId;

    //查询下一页是需要上次接口返回的，第一页不传
    @Expose
    public int page;

    @Expose
    public int source;


    public GetRefinedGeekListRequest() {
    }

    public GetRefinedGeekListRequest(HttpCallback<GetRefinedGeekListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.refinedGeekListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

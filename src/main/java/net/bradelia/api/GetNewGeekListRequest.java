/*
 * Requests a page of new candidate cards for one job with a GET. It sends the job id together with
 * page and pageSize, and the result is typed as GetNewGeekListResponse for the callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 【新卡片】根据职位ID获取新卡片人选列表
 */
public class GetNewGeekListRequest extends BaseApiRequest<GetNewGeekListResponse> {
    @Expose
    public long jobId;
    @Expose
    public int page;
    @Expose
    public int pageSize;

    public GetNewGeekListRequest(HttpCallback<GetNewGeekListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.freshGeekCardListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Bundles a resume detail request and a similar-info search request into one batch call to
 * ApiUrls.batchRunApi, sent as GET and typed to GetResumeDetailBatchResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseBatchApiRequest;

/**
 * File Description: 批量获取牛人收到的详情和能力图谱
 */
public class GetResumeDetailBatchRequest extends BaseBatchApiRequest<GetResumeDetailBatchResponse> {

    @Expose
    public GetResumeDetailRequest resumeDetailRequest;
    @Expose
    public GetSearchSimilarInfoRequest searchSimilarInfoRequest;

    public GetResumeDetailBatchRequest(HttpCallback<GetResumeDetailBatchResponse> callback) {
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

    /**
     * Names this batch with the fixed tag GetResumeDetail. The other batch requests shown here do
     * not override this method and keep the base class's tag.
     */
    @Override
    protected String getBatchTag() {
        return "GetResumeDetail";
    }

}

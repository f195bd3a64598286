/*
 * Groups three sub-requests, job detail, job Q&A and chat remind, into one GET call to
 * ApiUrls.batchRunApi. It extends BaseBatchApiRequest and names the group through getBatchTag. The
 * reply is GetJobDetailBatchResponse, which holds one field per sub-response under its own key.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseBatchApiRequest;

/**
 * 获取岗位详情-BATCH
 */
public class GetJobDetailBatchRequest extends BaseBatchApiRequest<GetJobDetailBatchResponse> {

    /**
     * Each nested request is null until assigned, and callers fill in the ones they want run in
     * the batch.
     */
    @Expose
    public GetJobDetailRequest jobDetailRequest;

    @Expose
    public GetGeekJobQaRequest jobQaRequest;

    @Expose
    public GetChatRemindRequest chatRemindRequest;

    public GetJobDetailBatchRequest(HttpCallback<GetJobDetailBatchResponse> callback) {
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
     * The protected hook that BaseBatchApiRequest asks for, returning the fixed tag
     * "GetJobDetail".
     */
    @Override
    protected String getBatchTag() {
        return "GetJobDetail";
    }
}

/*
 * Groups two requests, the sync resume info fetch and the experience reminder update, into one GET
 * to the batch run endpoint labelled by getBatchTag; both sub-requests are exposed fields the
 * caller sets before sending, and the reply is read as ResumeInfoSyncBatchResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseBatchApiRequest;

/**
 * 同步简历信息批量接口
 */
public class ResumeInfoSyncBatchRequest extends BaseBatchApiRequest<ResumeInfoSyncBatchResponse> {

    @Expose
    public GetSyncResumeInfoRequest syncResumeInfoRequest;
    @Expose
    public GeekExpRemindUpdateRequest expRemindUpdateRequest;

    public ResumeInfoSyncBatchRequest(HttpCallback<ResumeInfoSyncBatchResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    protected String getBatchTag() {
        return "ResumeInfoSync";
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

/*
 * GET request to ApiUrls.geekJobDetailApi that identifies a job by ids, keyword, securityId and
 * lid, with flags for related jobs and source. It is also used nested inside
 * GetJobDetailBatchRequest.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取职位详情接口请求
 */
public class GetJobDetailRequest extends BaseApiRequest<GetJobDetailResponse> {

    /**
     * jobId, expectId and bossId are primitive longs, so unset ids are 0 rather than null.
     */
    @Expose
    public long jobId;

    @Expose
    public long expectId;

    @Expose
    public long bossId;

    @Expose
    public String keyword;

    @Expose
    public String securityId;

    @Expose
    public String lid;

    /**
     * False by default, so related jobs are only asked for when the caller sets it.
     */
    @Expose
    public boolean needRelatedJob;

    @Expose
    public int wayType;

    @Expose
    public int sourceType;

    public GetJobDetailRequest(HttpCallback<GetJobDetailResponse> callback) {
        super(callback);
    }

    /**
     * Callback-free form, for use as the jobDetailRequest field of the batch request where the
     * batch callback handles the reply.
     */
    public GetJobDetailRequest() {
        super();
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekJobDetailApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

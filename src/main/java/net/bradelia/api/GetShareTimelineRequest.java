/*
 * Describes a GET request for timeline share data at ApiUrls.shareTimelineApi. It carries
 * securityId, jobId, geekId, expectId and sourceType as strings. The caller fills whichever ids
 * apply, and GetShareTimelineResponse comes back through the constructor's callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取分享到时间线的数据
 */

public class GetShareTimelineRequest extends BaseApiRequest<GetShareTimelineResponse> {

    @Expose
    public String securityId;
    @Expose
    public String jobId;
    @Expose
    public String geekId;
    @Expose
    public String expectId;
    @Expose
    public String sourceType;

    public GetShareTimelineRequest(HttpCallback<GetShareTimelineResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.shareTimelineApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

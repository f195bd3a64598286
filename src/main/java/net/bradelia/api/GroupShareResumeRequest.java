/*
 * Posts a resume share into group gid through ApiUrls.groupSendResumeShareApi, naming it by
 * securityId and expectId, and reads a SuccessResponse like the job-share request.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GroupShareResumeRequest extends BaseApiRequest<SuccessResponse> {
    @Expose
    public String gid;
    @Expose
    public String securityId;
    /**
     * A long that defaults to 0 if the caller leaves it unset.
     */
    @Expose
    public long expectId;

    public GroupShareResumeRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupSendResumeShareApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * POST to ApiUrls.geekInfoRightCommentApi sending a comment string together with a job id and a
 * securityId, answered by a SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekCallCommentRequest extends BaseApiRequest<SuccessResponse> {
    @Expose
    public String comment;
    @Expose
    public long jobId;
    @Expose
    public String securityId;

    public GeekCallCommentRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekInfoRightCommentApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

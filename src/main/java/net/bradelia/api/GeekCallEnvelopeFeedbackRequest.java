/*
 * POST to ApiUrls.geekInfoRightFeedbackApi with four exposed fields, an int flag, a job id, lid
 * and usedId, answered by a GeekCallEnvelopeFeedbackResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekCallEnvelopeFeedbackRequest extends BaseApiRequest<GeekCallEnvelopeFeedbackResponse> {

    @Expose
    public int flag;

    @Expose
    public long jobId;

    @Expose
    public String lid;

    @Expose
    public long usedId;

    public GeekCallEnvelopeFeedbackRequest(HttpCallback<GeekCallEnvelopeFeedbackResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekInfoRightFeedbackApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

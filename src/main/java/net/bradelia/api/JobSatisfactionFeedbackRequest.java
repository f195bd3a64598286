/*
 * Posts feedback on one job to ApiUrls.f1FeedbackApi: jobId, an int status, and labels and notes
 * as free strings, all marked @Expose; the reply is a plain SuccessResponse. Unset strings stay
 * null and the numbers stay 0.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class JobSatisfactionFeedbackRequest extends BaseApiRequest<SuccessResponse> {

    @Expose
    public long jobId;
    @Expose
    public int status;
    @Expose
    public String labels;
    @Expose
    public String notes;

    public JobSatisfactionFeedbackRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.f1FeedbackApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

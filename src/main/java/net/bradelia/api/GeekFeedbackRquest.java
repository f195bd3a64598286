/*
 * Builds a POST to ApiUrls.feedbackBrandApi that carries four String fields of feedback text, a
 * url, a brand id and extra data, and its reply is SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekFeedbackRquest extends BaseApiRequest<SuccessResponse> {

    /**
     * Each field stays null unless the caller sets it before sending.
     */
    @Expose
    public String feedback;
    @Expose
    public String url;
    @Expose
    public String brandId;
    @Expose
    public String addition;

    public GeekFeedbackRquest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.feedbackBrandApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * Builds a GET request to ApiUrls.jobShareMiniAppApi whose only exposed parameter is securityId,
 * and the callback receives a GeekSharePositionResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekSharePositionRequest extends BaseApiRequest<GeekSharePositionResponse> {
    /**
     * Stays null unless the caller sets it before the request goes out.
     */
    @Expose
    public String securityId;

    public GeekSharePositionRequest(HttpCallback<GeekSharePositionResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobShareMiniAppApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

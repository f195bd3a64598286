/*
 * GET to ApiUrls.blueCollarExpectCheckApi with one expectId, answered by a
 * GeekBlueExpectCheckResponse whose tip list can then be queried by tip type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekBlueExpectCheckRequest extends BaseApiRequest<GeekBlueExpectCheckResponse> {
    @Expose
    public long expectId;

    /**
     * Builds the request without a callback through BaseApiRequest's no-argument constructor; use
     * the other constructor when a result callback is needed.
     */
    public GeekBlueExpectCheckRequest() {
    }

    public GeekBlueExpectCheckRequest(HttpCallback<GeekBlueExpectCheckResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.blueCollarExpectCheckApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

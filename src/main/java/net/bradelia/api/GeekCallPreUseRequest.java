/*
 * POST to ApiUrls.preUseGeekInfoRightApi with a job id and a securityId, answered by a
 * GeekCallPreUseResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekCallPreUseRequest extends BaseApiRequest<GeekCallPreUseResponse> {
    @Expose
    public long jobId;
    @Expose
    public String securityId;

    public GeekCallPreUseRequest(HttpCallback<GeekCallPreUseResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.preUseGeekInfoRightApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

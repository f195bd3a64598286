/*
 * POST to ApiUrls.useGeekInfoRightApi with a job id, an int sourceType and a userId, answered by a
 * GeekCallUseResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekCallUseRequest extends BaseApiRequest<GeekCallUseResponse> {
    @Expose
    public long jobId;
    @Expose
    public int sourceType;
    @Expose
    public String userId;

    public GeekCallUseRequest(HttpCallback<GeekCallUseResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.useGeekInfoRightApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * Sends expectId, cityCode, jobType and page in a GET to ApiUrls.employmentDirectionApi and
 * receives GetGeekDirectionGuideResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetGeekDirectionGuideRequest extends BaseApiRequest<GetGeekDirectionGuideResponse> {
    /**
     * All four fields are primitives, so any the caller leaves unset is 0 rather than null.
     */
    @Expose
    public long expectId;
    @Expose
    public int cityCode;
    @Expose
    public int jobType;
    @Expose
    public int page;

    public GetGeekDirectionGuideRequest(HttpCallback<GetGeekDirectionGuideResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.employmentDirectionApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

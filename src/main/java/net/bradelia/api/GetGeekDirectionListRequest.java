/*
 * Sends expectId and position in a GET to ApiUrls.expectDirectionQueryApi and reads the reply as
 * GetGeekDirectionListResponse. GetGeekDirectionListRequest2 calls the same endpoint with the same
 * fields but reads GetGeekDirectionListResponse2.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetGeekDirectionListRequest extends BaseApiRequest<GetGeekDirectionListResponse> {

    /**
     * expectId is 0 and position is null until the caller sets them.
     */
    @Expose
    public long expectId;
    @Expose
    public String position;

    public GetGeekDirectionListRequest(HttpCallback<GetGeekDirectionListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.expectDirectionQueryApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

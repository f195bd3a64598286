/*
 * Uses the same endpoint and fields as GetGeekDirectionListRequest and differs only in reading the
 * reply as GetGeekDirectionListResponse2, so a change to the query in one class leaves the other
 * as it was.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetGeekDirectionListRequest2 extends BaseApiRequest<GetGeekDirectionListResponse2> {
    /**
     * expectId is 0 and position is null until the caller sets them.
     */
    @Expose
    public long expectId;
    @Expose
    public String position;

    public GetGeekDirectionListRequest2(HttpCallback<GetGeekDirectionListResponse2> callback) {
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

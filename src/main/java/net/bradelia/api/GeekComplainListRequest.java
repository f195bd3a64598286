/*
 * GET to ApiUrls.geekComplainListApi asking for one page of entries, answered by a
 * GeekComplainListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekComplainListRequest extends BaseApiRequest<GeekComplainListResponse> {

    @Expose
    public int page;

    public GeekComplainListRequest(HttpCallback<GeekComplainListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekComplainListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

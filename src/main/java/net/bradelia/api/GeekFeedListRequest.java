/*
 * Builds a GET call to ApiUrls.geekFeedListApi that carries a geek id and paging values, and its
 * reply is GeekFeedListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekFeedListRequest extends BaseApiRequest<GeekFeedListResponse> {

    @Expose
    public String geekId;
    /**
     * offset and pageSize are Strings, not ints, so callers convert numbers before setting them,
     * and each stays null if left unset.
     */
    @Expose
    public String offset;
    @Expose
    public String pageSize;

    public GeekFeedListRequest(HttpCallback<GeekFeedListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekFeedListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

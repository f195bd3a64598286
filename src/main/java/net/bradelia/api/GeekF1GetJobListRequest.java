/*
 * Builds a GET call to ApiUrls.geekRecommendJobListApi with no fields of its own, and its reply is
 * GeekF1GetJobListResponse; the batch request in this package holds one as a field.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekF1GetJobListRequest extends BaseApiRequest<GeekF1GetJobListResponse> {


    /**
     * Builds the request with no callback.
     */
    public GeekF1GetJobListRequest() {
    }

    public GeekF1GetJobListRequest(HttpCallback<GeekF1GetJobListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekRecommendJobListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

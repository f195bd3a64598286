/*
 * Describes a POST call to the log collector endpoint with a single string payload, answered by a
 * SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ListAnalyticsRequest extends BaseApiRequest<SuccessResponse> {
    /**
     * All content travels in this one string, so any structure must already be encoded into it by
     * the caller.
     */
    @Expose
    public String data;

    public ListAnalyticsRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.logCollectorApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

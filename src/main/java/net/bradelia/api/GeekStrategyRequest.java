/*
 * Fetches the list behind ApiUrls.studentTopicListApi with a GET that sends no fields of its own,
 * and the result type is GeekStrategyResponse, delivered to the callback given at construction.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekStrategyRequest extends BaseApiRequest<GeekStrategyResponse> {
    public GeekStrategyRequest(HttpCallback<GeekStrategyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.studentTopicListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Sends a POST to ApiUrls.expectPositionSaveApi with no fields declared here; the callback given
 * at construction is typed to GeekUpdateExpectPositionResponse, and the class does nothing beyond
 * choosing address and method.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 候选人更新期望职位名
 */
public class GeekUpdateExpectPositionRequest extends BaseApiRequest<GeekUpdateExpectPositionResponse> {
    public GeekUpdateExpectPositionRequest(HttpCallback<GeekUpdateExpectPositionResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.expectPositionSaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * Describes a GET request to the expectation completeness check that sends no fields of its own;
 * the reply is parsed into an ExpectPositionResponse for the callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ExpectPositionRequest extends BaseApiRequest<ExpectPositionResponse> {

    public ExpectPositionRequest(HttpCallback<ExpectPositionResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.expectCompleteCheckApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}

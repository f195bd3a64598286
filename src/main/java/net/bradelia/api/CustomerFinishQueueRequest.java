/*
 * Sends a POST to the close-wait endpoint without declaring fields of its own. It types the result
 * as CheckWisdomResponse for the callback given at construction.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class CustomerFinishQueueRequest extends BaseApiRequest<CheckWisdomResponse> {

    public CustomerFinishQueueRequest(HttpCallback<CheckWisdomResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.closeWaitApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * Describes a GET to the wait check endpoint with no exposed fields, parsed as
 * CheckCustomerQueueResponse, so the only per-instance input is the callback handed to
 * BaseApiRequest.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class QueueCheckRequest extends BaseApiRequest<CheckCustomerQueueResponse> {
    public QueueCheckRequest(HttpCallback<CheckCustomerQueueResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.checkWaitApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

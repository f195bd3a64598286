/*
 * Performs a GET on the wisdom pre-transfer endpoint with no fields of its own. It shares
 * CustomerPreTransferResponse as its result type with CustomerPreTransferRequest, which targets a
 * different URL.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class CustomerPreChangeRequest extends BaseApiRequest<CustomerPreTransferResponse> {

    public CustomerPreChangeRequest(HttpCallback<CustomerPreTransferResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.wisdomPreTransferApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

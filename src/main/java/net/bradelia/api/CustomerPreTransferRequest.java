/*
 * Performs a GET on the pre-transfer endpoint with no fields of its own. Its result type,
 * CustomerPreTransferResponse, matches CustomerPreChangeRequest, which differs only in URL.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class CustomerPreTransferRequest extends BaseApiRequest<CustomerPreTransferResponse> {

    public CustomerPreTransferRequest(HttpCallback<CustomerPreTransferResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.preTransferApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

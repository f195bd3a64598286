/*
 * Describes a parameterless POST that requests a transfer to customer service, answered by
 * TransferStaffServiceResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class TransferCustomerRequest extends BaseApiRequest<TransferStaffServiceResponse> {

    public TransferCustomerRequest(HttpCallback<TransferStaffServiceResponse> responseCallback) {
        super(responseCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.transferCustomerApi;
    }

    @Override
    public RequestMethod getMethod() {
        // POST even though the request has no exposed fields.
        return RequestMethod.POST;
    }
}

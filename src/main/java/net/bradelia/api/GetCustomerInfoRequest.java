/*
 * Fetches customer data with a parameterless GET to ApiUrls.customerListApi; the reply type is
 * GetCustomerListResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetCustomerInfoRequest extends BaseApiRequest<GetCustomerListResponse> {

    /**
     * This is the only constructor, so every instance is built with a callback that is handed to
     * the base class.
     */
    public GetCustomerInfoRequest(HttpCallback<GetCustomerListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.customerListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

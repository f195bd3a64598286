/*
 * A POST to the order preorder endpoint with no fields of its own; its reply is typed as the
 * shared GetPreOrderResponse, and the constructor passes its callback to the base class.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetBlockPayPreOrderRequest extends BaseApiRequest<GetPreOrderResponse> {

    public GetBlockPayPreOrderRequest(HttpCallback<GetPreOrderResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.orderPreorderApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

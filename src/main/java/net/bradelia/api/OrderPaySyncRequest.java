/*
 * Describes a POST to the pay order sync endpoint carrying one order id, with an
 * OrderPaySyncResponse result.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class OrderPaySyncRequest extends BaseApiRequest<OrderPaySyncResponse> {
    /**
     * It is a String, so it can take the orderId from PayOrderResponse unchanged.
     */
    @Expose
    public String orderId;

    public OrderPaySyncRequest(HttpCallback<OrderPaySyncResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.payOrderSyncApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

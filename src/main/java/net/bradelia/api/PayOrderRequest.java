/*
 * Describes a POST to the bzb order endpoint carrying bzb parameters, a discount id and discount
 * parameters. Its PayOrderResponse reply reports how the order went.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class PayOrderRequest extends BaseApiRequest<PayOrderResponse> {
    @Expose
    public String bzbParam;

    @Expose
    public long discountId;

    @Expose
    public String discountParam;

    /**
     * An int channel. PayOrderResponse has a field of the same name and type.
     */
    @Expose
    public int bzbChannel;

    public PayOrderRequest(HttpCallback<PayOrderResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bzbOrderApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

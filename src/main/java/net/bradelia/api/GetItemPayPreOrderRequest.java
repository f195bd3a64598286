/*
 * GET request to ApiUrls.itemPreOrderApi that collects the inputs for an item pre-order and
 * returns the shared GetPreOrderResponse type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取道具支付预下单信息
 */
public class GetItemPayPreOrderRequest extends BaseApiRequest<GetPreOrderResponse> {

    /**
     * The numeric fields itemId, tsItem and jobId default to 0, and the strings source and lid
     * default to null, so unset values go out as those defaults.
     */
    @Expose
    public long itemId;

    @Expose
    public String source;

    @Expose
    public long tsItem;

    @Expose
    public long jobId;

    @Expose
    public String lid;

    /**
     * The callback receives GetPreOrderResponse, a type not specific to items.
     */
    public GetItemPayPreOrderRequest(HttpCallback<GetPreOrderResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.itemPreOrderApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

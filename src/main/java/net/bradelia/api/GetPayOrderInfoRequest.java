/*
 * Fetches order info before payment with a GET that sends the bzbParam string and a discountId.
 * The reply, GetPayOrderInfoResponse, carries amounts, discounts and auto-renewal settings.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetPayOrderInfoRequest extends BaseApiRequest<GetPayOrderInfoResponse> {
    @Expose
    public String bzbParam;
    @Expose
    public long discountId;

    public GetPayOrderInfoRequest(HttpCallback<GetPayOrderInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bzbOrderInfoApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

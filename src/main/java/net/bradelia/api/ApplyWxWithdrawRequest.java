/*
 * Describes a POST to applyWxWithdrawApi that carries openId, amount and pw, answered with an
 * ApplyWxWithdrawResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ApplyWxWithdrawRequest extends BaseApiRequest<ApplyWxWithdrawResponse> {

    @Expose
    public String openId;

    /**
     * A String here, while WithdrawOrder.amount in the response is an int, so callers convert
     * between the two forms.
     */
    @Expose
    public String amount;

    @Expose
    public String pw;

    public ApplyWxWithdrawRequest(HttpCallback<ApplyWxWithdrawResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.applyWxWithdrawApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}

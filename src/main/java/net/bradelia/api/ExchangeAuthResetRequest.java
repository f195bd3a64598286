/*
 * Describes a POST request that resets an exchange setting for a friend and auth type, and returns
 * a SuccessBooleanResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ExchangeAuthResetRequest extends BaseApiRequest<SuccessBooleanResponse> {

    @Expose
    public String friendId;
    /**
     * 交换手机号/微信
     */
    @Expose
    public String authType;

    public ExchangeAuthResetRequest(HttpCallback<SuccessBooleanResponse> callback) {
        super(callback);
    }

    /**
     * Callback-free variant: the no-argument base constructor decides what happens to the result.
     */
    public ExchangeAuthResetRequest() {
        super();
    }

    @Override
    public String getUrl() {
        return ApiUrls.exchangeAuthResetApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

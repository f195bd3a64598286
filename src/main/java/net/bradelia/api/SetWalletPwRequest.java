/*
 * POSTs a wallet payment password in pw to ApiUrls.setWalletPasswordApi, and the callback receives
 * an EmptyResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @Description 设置钱包支付密码的密码
 */
public class SetWalletPwRequest extends BaseApiRequest<EmptyResponse> {
    public SetWalletPwRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    /**
     * A plain String field; nothing in this class transforms it.
     */
    @Expose
    public String pw;//需要设置的支付密码

    @Override
    public String getUrl() {
        return ApiUrls.setWalletPasswordApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

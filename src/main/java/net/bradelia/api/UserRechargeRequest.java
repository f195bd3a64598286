/*
 * Posts a recharge of a given amount through a chosen pay channel and gets back the shared
 * UserPurchaseCommonResponse with order and payment parameters.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class UserRechargeRequest extends BaseApiRequest<UserPurchaseCommonResponse> {
    @Expose
    public int payChannel;
    @Expose
    public int amount;

    public UserRechargeRequest(HttpCallback<UserPurchaseCommonResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.rechargeBeanApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * GET request that turns the VIP resume assistant off for the target given by securityId. It
 * replies with a SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossVIPSwitchOneBodyRequest extends BaseApiRequest<SuccessResponse> {

    @Expose
    public String securityId;

    public BossVIPSwitchOneBodyRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.vipResumeAssistantOffApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}

/*
 * Describes a POST that switches the account's identity, carrying identityType and an int
 * isHunter, answered by SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * boss和猎头切换
 */
public class SwitchIdentityRequest extends BaseApiRequest<SuccessResponse> {

    @Expose
    public String identityType;
    /**
     * isHunter is typed int, so callers set a number rather than true or false.
     */
    @Expose
    public int isHunter;

    public SwitchIdentityRequest(HttpCallback<SuccessResponse> responseCallback) {
        super(responseCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.identitySwitchApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

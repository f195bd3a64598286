/*
 * Sends a code-based login as a POST with region code, phone code, safe account and identity type,
 * expecting a DHCodeLoginResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class DHCodeLoginRequest extends BaseApiRequest<DHCodeLoginResponse> {

    /**
     * All four fields are Strings left null until assigned, because the constructor sets only the
     * callback.
     */
    @Expose
    public String regionCode;
    @Expose
    public String phoneCode;
    @Expose
    public String safeAccount;
    @Expose
    public String identityType;

    public DHCodeLoginRequest(HttpCallback<DHCodeLoginResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.dzCodeLoginApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * POSTs a token-based login to the dzAuthLoginApi endpoint with region code, safe account,
 * identity type and an encrypted data string, typed to DHLoginResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class DHLoginRequest extends BaseApiRequest<DHLoginResponse> {

    @Expose
    public String token;
    @Expose
    public String regionCode;
    @Expose
    public String safeAccount;
    @Expose
    public String identityType;
    /**
     * Passed through as assigned; nothing in this class encrypts, decodes or checks it.
     */
    @Expose
    public String encryptedData;

    public DHLoginRequest(HttpCallback<DHLoginResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.dzAuthLoginApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

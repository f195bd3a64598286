/*
 * Describes a POST to the phone verify endpoint carrying region code, phone number and access
 * code, answered by a PhoneVerifyResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class PhoneVerifyRequest extends BaseApiRequest<PhoneVerifyResponse> {
    /**
     * All three fields are Strings with no format check here. The region code travels separately
     * from the phone number.
     */
    @Expose
    public String regionCode;

    @Expose
    public String phone;

    @Expose
    public String accessCode;

    public PhoneVerifyRequest(HttpCallback<PhoneVerifyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.phoneVerifyApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

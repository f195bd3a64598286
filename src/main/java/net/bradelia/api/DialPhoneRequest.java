/*
 * Describes a GET request to the dial-phone endpoint that sends no fields of its own; the reply is
 * parsed into a SuccessResponse and passed to the constructor's callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class DialPhoneRequest extends BaseApiRequest<SuccessResponse> {

    public DialPhoneRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.dialPhoneApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

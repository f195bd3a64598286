/*
 * A GET to the boss phone endpoint with no parameters of its own; its reply type is
 * GetB50ContactPhoneResponse, and the constructor hands its callback straight to the base class.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetB50ContactPhoneRequest extends BaseApiRequest<GetB50ContactPhoneResponse> {

    public GetB50ContactPhoneRequest(HttpCallback<GetB50ContactPhoneResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossPhoneApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

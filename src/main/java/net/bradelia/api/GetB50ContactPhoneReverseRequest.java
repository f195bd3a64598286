/*
 * Builds a POST to the reserve-tel endpoint with a phone string and an int edit value; its reply
 * type is GetB50ContactPhoneReverseResponse, and the callback goes to the base class.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetB50ContactPhoneReverseRequest extends BaseApiRequest<GetB50ContactPhoneReverseResponse> {
    @Expose
    public String phone;
    @Expose
    public int edit;

    public GetB50ContactPhoneReverseRequest(HttpCallback<GetB50ContactPhoneReverseResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossReserveTelApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

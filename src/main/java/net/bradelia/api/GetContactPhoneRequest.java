/*
 * GET request to ApiUrls.contactGetApi for a contact's phone; the reply is a
 * GetContactPhoneResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetContactPhoneRequest extends BaseApiRequest<GetContactPhoneResponse> {

    /**
     * Unlike GetContactFullInfoRequest, friendId here is a long, not a String.
     */
    @Expose
    public long friendId;
    public GetContactPhoneRequest(HttpCallback<GetContactPhoneResponse> hcb) {
        super(hcb);
    }

    @Override
    public String getUrl() {
        return ApiUrls.contactGetApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * GET request to ApiUrls.friendFullInfoApi for one contact's full info, named by friendId as a
 * string, an integer friendSource and a securityId; the callback receives
 * GetContactFullInfoResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetContactFullInfoRequest extends BaseApiRequest<GetContactFullInfoResponse> {

    @Expose
    public String friendId;

    @Expose
    public int friendSource;

    @Expose
    public String securityId;

    public GetContactFullInfoRequest(HttpCallback<GetContactFullInfoResponse> hcb) {
        super(hcb);
    }

    @Override
    public String getUrl() {
        return ApiUrls.friendFullInfoApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Queries base account detail for one user by sending userId to ApiUrls.dzBaseInfoQueryApi with
 * POST, unlike the GET requests around it, and reads the reply as
 * GetDHUserAccountGeekDetailResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetDHUserAccountGeekDetailRequest extends BaseApiRequest<GetDHUserAccountGeekDetailResponse> {

    /**
     * The explicit 0 matches Java's default, so an unset userId reads as 0.
     */
    @Expose
    public long userId = 0;

    public GetDHUserAccountGeekDetailRequest(HttpCallback<GetDHUserAccountGeekDetailResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.dzBaseInfoQueryApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * Fetches by GET the base info of one brand's circle. It chooses between a role-specific and a
 * general endpoint through UserManager.isBoss() each time getUrl runs.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetCircleBaseInfoRequest extends BaseApiRequest<GetCircleBaseInfoResponse> {
    @Expose
    public long brandId;

    public GetCircleBaseInfoRequest(HttpCallback<GetCircleBaseInfoResponse> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        // the endpoint depends on the current user's role
        if (UserManager.isBoss()) {
            // The check runs on every getUrl call, so a role change after the request is built
            // still changes which URL is used.
            return ApiUrls.URL_CIRCLE_BASE_INFO_ROLE;
        } else {
            return ApiUrls.URL_CIRCLE_BASE_INFO;
        }
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Fetches the group card by GET with no parameters, built either with or without a callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetUserGroupCardRequest extends BaseApiRequest<GetUserGroupCardResponse> {
    /**
     * This form passes nothing to the base; the other hands the callback on.
     */
    public GetUserGroupCardRequest() {
    }

    public GetUserGroupCardRequest(HttpCallback<GetUserGroupCardResponse> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        return ApiUrls.groupCardApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

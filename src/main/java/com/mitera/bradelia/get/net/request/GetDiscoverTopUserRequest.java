/*
 * GETs discoverTopUserApi with one identity code and parses the reply into
 * GetDiscoverTopUserResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 *  发现页===》置顶数据：banner+动态
 */

public class GetDiscoverTopUserRequest extends BaseApiRequest<GetDiscoverTopUserResponse> {

    public GetDiscoverTopUserRequest(HttpCallback<GetDiscoverTopUserResponse> callback) {
        super(callback);
    }

    /**
     * Left at 0, identity is neither of the two documented values, since nothing here defaults it
     * to 1 or 2.
     */
    @Expose
    public int identity; //用户身份:1经理 2店长

    @Override
    public String getUrl() {
        return ApiUrls.discoverTopUserApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

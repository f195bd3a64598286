/*
 * GET request for the user's personal profile, with no parameters of its own. The reply type is
 * GeekGetProfileResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 描述:获取个人简介接口
 */
public class GeekGetProfileRequest extends BaseApiRequest<GeekGetProfileResponse> {

    public GeekGetProfileRequest(HttpCallback<GeekGetProfileResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekBrandTopicProfileApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Sends a POST to ApiUrls.geekBaseInfoUpdateApi with no exposed fields of its own, and the reply
 * is typed as UserUpdateBaseInfoResponse, which the callback passed to the constructor receives.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 候选人更新基本信息
 */
public class GeekUpdateBaseInfoRequest extends BaseApiRequest<UserUpdateBaseInfoResponse> {
    public GeekUpdateBaseInfoRequest(HttpCallback<UserUpdateBaseInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekBaseInfoUpdateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

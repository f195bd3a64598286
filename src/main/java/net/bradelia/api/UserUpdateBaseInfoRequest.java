/*
 * Posts to the boss base-info update endpoint and decodes the reply as UserUpdateBaseInfoResponse;
 * the class declares no fields, so it supplies only the URL and the method.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class UserUpdateBaseInfoRequest extends BaseApiRequest<UserUpdateBaseInfoResponse> {

    public UserUpdateBaseInfoRequest(HttpCallback<UserUpdateBaseInfoResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossBaseInfoUpdateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

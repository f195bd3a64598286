/*
 * Describes a request to ApiUrls.randomUserApi that carries no parameters, is sent as POST rather
 * than GET, and is typed to GetRandomUserResponse. Its only constructor takes an HttpCallback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * File Description:随机生成客户端中的用户信息接口
 */

public class GetRandomUserRequest extends BaseApiRequest<GetRandomUserResponse> {

    public GetRandomUserRequest(HttpCallback<GetRandomUserResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.randomUserApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * Describes a GET request for share configuration whose URL depends on the user's role. getUrl
 * checks UserManager.isGeek() on every call, so the endpoint follows whichever role is active at
 * that moment.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取分享配置
 */
public class GetShareConfigRequest extends BaseApiRequest<GetShareConfigResponse> {
    public GetShareConfigRequest(HttpCallback<GetShareConfigResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // A geek gets geekBrandTopicShareConfigApi; any other role falls to the boss endpoint.
        return UserManager.isGeek() ? ApiUrls.geekBrandTopicShareConfigApi : ApiUrls.bossBrandTopicShareConfigApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

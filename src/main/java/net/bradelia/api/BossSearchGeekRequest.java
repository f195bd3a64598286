/*
 * GET request whose endpoint depends on the current user's role. It carries a numeric filterType
 * and a free-form extra string.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossSearchGeekRequest extends BaseApiRequest<BossSearchGeekResponse> {

    @Expose
    public long filterType;

    @Expose
    public String extra;

    public BossSearchGeekRequest(HttpCallback<BossSearchGeekResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // Boss users get the boss filter endpoint. Any user for whom isBoss returns false falls
        // through to the geek endpoint.
        if (UserManager.isBoss()) return ApiUrls.bossFriendFilterApi;
        return ApiUrls.geekFriendFilterApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

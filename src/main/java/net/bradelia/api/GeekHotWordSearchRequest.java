/*
 * GET request for hot search words. Which endpoint it uses depends on whether the user is logged
 * in.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 描述:获取热词接口
 */
public class GeekHotWordSearchRequest extends BaseApiRequest<GeekHotWordSearchResponse> {
    public GeekHotWordSearchRequest(HttpCallback<GeekHotWordSearchResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // The URL is chosen each time getUrl runs, not at construction. Logged-in users get
        // searchHotWordApi and everyone else gets searchHotWordUnloginApi, so logging in between
        // building and sending the request changes the endpoint.
        return UserManager.isLoggedIn() ? ApiUrls.searchHotWordApi : ApiUrls.searchHotWordUnloginApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

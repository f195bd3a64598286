/*
 * Builds a POST request carrying a feed id and like type, whose endpoint depends on the role
 * passed to the constructor.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class LikeTrendRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public long feedId;
    @Expose
    public long likeType;

    private final int feedRole;

    public LikeTrendRequest(HttpCallback<HttpResponse> callback, int role) {
        super(callback);
        feedRole = role;
    }

    @Override
    public String getUrl() {
        // Only role 1 selects the boss URL. Any other value, such as 0 or 2, falls through to the
        // geek URL.
        if (feedRole == 1) {
            return ApiUrls.bossFeedLikeApi;
        }
        return ApiUrls.geekFeedLikeApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

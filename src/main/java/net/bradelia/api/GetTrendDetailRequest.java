/*
 * Fetches one feed item's detail by GET, optionally located at a comment; the endpoint depends on
 * a role number fixed at construction.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetTrendDetailRequest extends BaseApiRequest<GetTrendDetailResponse> {
    @Expose
    public long feedId;//动态编号
    @Expose
    public long commentId;//定位到哪条评论编号

    private final int feedRole;

    public GetTrendDetailRequest(HttpCallback<GetTrendDetailResponse> callback, int feedRole) {
        super(callback);
        this.feedRole = feedRole;
    }

    @Override
    public String getUrl() {
        // Only feedRole 1 gives the boss endpoint; 0, 2 or any other value gives the geek
        // endpoint.
        return feedRole == 1 ? ApiUrls.bossFeedDetailApi : ApiUrls.geekFeedDetailApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

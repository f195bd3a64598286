/*
 * POST request that publishes a comment on a feed entry, optionally replying to a parent comment.
 * The endpoint is fixed by the role passed to the constructor rather than by the current user.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 发布评论请求
 *
 */

public class AddCommentRequest extends BaseApiRequest<HttpResponse> {

    /**
     * 动态 id
     */
    @Expose
    public long feedId;

    /**
     * 父评论id
     */
    @Expose
    public long parentCommentId;

    /**
     * 父评论人uid
     */
    @Expose
    public long parentUserId;

    /**
     * 父评论人身份
     */
    @Expose
    public long parentUserIdentity;

    /**
     * 评论的内容
     */
    @Expose
    public String content;

    /**
     * Final and set only in the constructor, so one instance always targets the same endpoint.
     */
    private final int feedRole;

    public AddCommentRequest(HttpCallback<HttpResponse> httpCallback, int feedRole) {
        super(httpCallback);
        this.feedRole = feedRole;
    }

    @Override
    public String getUrl() {
        // Only 1 selects the boss endpoint. Any other value, such as 0 or 2, falls through to the
        // geek endpoint.
        if (feedRole == 1) {
            return ApiUrls.bossFeedCommentByIdApi;
        } else {
            return ApiUrls.geekFeedCommentByIdApi;
        }
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * Posts a commentId to one of two topic comment-delete endpoints, chosen by the current user's
 * role. A SuccessResponse is reported to the callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 删除品牌话题评论
 */
public class CircleDeleteCommentRequest extends BaseApiRequest<SuccessResponse> {

    /**
     * 评论id
     */
    @Expose
    public String commentId;

    public CircleDeleteCommentRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // UserManager.isBoss() is read on every getUrl call rather than stored at construction, so
        // the role at that moment decides the endpoint: true gives bossBrandTopicDeleteCommentApi
        // and false gives geekBrandTopicDeleteCommentApi.
        if (UserManager.isBoss()) {
            return ApiUrls.bossBrandTopicDeleteCommentApi;
        } else {
            return ApiUrls.geekBrandTopicDeleteCommentApi;
        }
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

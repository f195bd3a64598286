/*
 * Posts a commentId to delete a comment under an answer. It is routed by role to
 * bossBrandQuestionDelCommentApi or geekBrandQuestionDelCommentApi and returns
 * CircleGeekDelAnswerCommentResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 删除回答下评论
 */
public class CircleGeekDelAnswerCommentRequest extends BaseApiRequest<CircleGeekDelAnswerCommentResponse> {

    /***
     * 操作ID
     */
    @Expose
    public String commentId;


    public CircleGeekDelAnswerCommentRequest(HttpCallback<CircleGeekDelAnswerCommentResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // The role is checked per call rather than at construction, so the same object can go to
        // either endpoint if the role changes.
        if (UserManager.isBoss()) {
            return ApiUrls.bossBrandQuestionDelCommentApi;
        } else {
            return ApiUrls.geekBrandQuestionDelCommentApi;
        }
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    /**
     * Empty override without super, so cancel does nothing for this request.
     */
    @Override
    public void cancelRequest() {

    }
}

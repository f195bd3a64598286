/*
 * Posts a comment on an answer. It sends content plus replyCommentId, id, type and answerId to
 * identify the target. Despite Geek in the class name, it goes to a boss or geek endpoint
 * depending on role, and the reply is CircleGeekAddAnswerCommentResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 回答详情评论
 */
public class CircleGeekAddAnswerCommentRequest extends BaseApiRequest<CircleGeekAddAnswerCommentResponse> {

    /**
     * 回复内容
     */
    @Expose
    public String content;

    /**
     * 操作偶评论Id
     */
    @Expose
    public String replyCommentId;

    /**
     * 操作对象Id（问题id，回答id...）
     */
    @Expose
    public String id;

    /**
     * 操作类型
     */
    @Expose
    public String type;

    /**
     * 操作回答Id
     */
    @Expose
    public String answerId;


    public CircleGeekAddAnswerCommentRequest(HttpCallback<CircleGeekAddAnswerCommentResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // The role is checked on each call, so a boss user gets bossBrandAnswerCommentApi even
        // though the class name says Geek.
        if (UserManager.isBoss()) {
            return ApiUrls.bossBrandAnswerCommentApi;
        } else {
            return ApiUrls.geekBrandAnswerCommentApi;
        }
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    /**
     * Empty override without a super call, so cancel has no effect for this request.
     */
    @Override
    public void cancelRequest() {

    }
}

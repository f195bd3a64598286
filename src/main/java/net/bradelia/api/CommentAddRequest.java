/*
 * Posts a comment on a brand topic, or a reply to one comment, with the topic id, the target
 * comment id and the text. The endpoint is chosen from the current user's role.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class CommentAddRequest extends BaseApiRequest<CommentAddResponse> {
    @Expose
    public String commentId;// 被评论的单条评论id
    @Expose
    public String topicId;// 主题id
    @Expose
    public String content;

    public CommentAddRequest(HttpCallback<CommentAddResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // A boss user goes to the boss topic-comment endpoint and any other user goes to the geek
        // one. The role is read each time getUrl is called.
        return UserManager.isBoss() ? ApiUrls.bossBrandTopicCommentApi : ApiUrls.geekBrandTopicCommentApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

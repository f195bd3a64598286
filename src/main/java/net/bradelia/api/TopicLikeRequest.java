/*
 * Describes a POST that favourites or unfavourites a topic, sending topicId, status and commentId,
 * with the endpoint chosen by the user's role and a plain HttpResponse as reply.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 收藏或取消收藏此话题
 */
public class TopicLikeRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public String topicId; //话题ID
    /**
     * status is a String, so the caller supplies its text value rather than a boolean.
     */
    @Expose
    public String status; //是否喜欢
    @Expose
    public String commentId; //评论ID

    public TopicLikeRequest(HttpCallback<HttpResponse> responseCallback) {
        super(responseCallback);
    }

    @Override
    public String getUrl() {
        // isBoss() is read at call time: true selects the boss like endpoint, false the geek one.
        return UserManager.isBoss() ? ApiUrls.bossBrandTopicLikeApi : ApiUrls.geekBrandTopicLikeApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * Describes a GET request that loads a topic's comments by topicId, pageSize and offset. The
 * constructor's feedRole picks the boss or geek feed endpoint, as in GetTopicDetailRequest.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 加载评论列表
 */

public class GetTopicMoreRequest extends BaseApiRequest<GetTopicMoreResponse> {

    @Expose
    public long topicId;
    @Expose
    public long pageSize;
    /**
     * Paging uses an offset, not a page number: with pageSize 20, the third batch starts at offset
     * 40.
     */
    @Expose
    public long offset;

    private final int feedRole;

    public GetTopicMoreRequest(HttpCallback<GetTopicMoreResponse> callback, int feedRole) {
        super(callback);
        this.feedRole = feedRole;
    }

    @Override
    public String getUrl() {
        // 1 表示老板身份
        if (feedRole == 1) {
            return ApiUrls.bossFeedByTopicApi;
        }
        // Every feedRole except 1 (for example 0) gets geekFeedByTopicApi.
        return ApiUrls.geekFeedByTopicApi;
    }


    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

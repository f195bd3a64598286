/*
 * Describes a GET request for a Q&A detail page by topicId. The feedRole given at construction
 * decides which endpoint getUrl returns. The result is GetTopicDetailResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取问答详情页
 */

public class GetTopicDetailRequest extends BaseApiRequest<GetTopicDetailResponse> {

    @Expose
    public long topicId;

    private final int feedRole;

    public GetTopicDetailRequest(HttpCallback<GetTopicDetailResponse> callback, int feedRole) {
        super(callback);
        this.feedRole = feedRole;
    }

    @Override
    public String getUrl() {
        // 1 表示老板身份
        if (feedRole == 1) {
            return ApiUrls.bossTopicDetailApi;
        }
        // Any feedRole other than 1, such as 0 or 2, falls through to the geek endpoint.
        return ApiUrls.geekTopicDetailApi;
    }


    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

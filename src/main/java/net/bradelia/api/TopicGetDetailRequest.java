/*
 * Describes a GET for a page of a topic's detail, sending topicId, channel, page and pageSize; the
 * endpoint depends on the current user's role.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取话题详情
 */
public class TopicGetDetailRequest extends BaseApiRequest<TopicGetDetailResponse> {

    @Expose
    public String topicId; //话题ID
    @Expose
    public int channel; //获取数据类型
    @Expose
    public int page; //页码
    @Expose
    public int pageSize; // 每页数量

    public TopicGetDetailRequest(HttpCallback<TopicGetDetailResponse> responseCallback) {
        super(responseCallback);
    }

    @Override
    public String getUrl() {
        // Chosen on each call: when UserManager.isBoss() is true the boss detail endpoint is used,
        // otherwise the geek one, so a role switch between calls changes the target.
        return UserManager.isBoss() ? ApiUrls.bossBrandTopicDetailApi : ApiUrls.geekBrandTopicDetailApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

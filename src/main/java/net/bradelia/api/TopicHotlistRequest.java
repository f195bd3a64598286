/*
 * Describes a parameterless GET for the topic ranking list, typed to TopicHotlistResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取话题榜单
 */
public class TopicHotlistRequest extends BaseApiRequest<TopicHotlistResponse> {

    public TopicHotlistRequest(HttpCallback<TopicHotlistResponse> responseCallback) {
        super(responseCallback);
    }

    @Override
    public String getUrl() {
        // Evaluated per call: isBoss() true selects the boss hot-list endpoint, false the geek
        // one.
        return UserManager.isBoss() ? ApiUrls.bossTopicHotListApi : ApiUrls.geekTopicHotListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

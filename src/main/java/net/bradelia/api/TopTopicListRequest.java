/*
 * Describes a parameterless GET for the Boss top topic circle list, typed to TopTopicListResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 针对于Boss Top话题圈子包专用
 */
public class TopTopicListRequest extends BaseApiRequest<TopTopicListResponse>{

    /**
     * Creates the request with no callback; it has no exposed fields, so nothing else needs
     * setting.
     */
    public TopTopicListRequest() {
    }

    public TopTopicListRequest(HttpCallback<TopTopicListResponse> responseCallback) {
        super(responseCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossTopTopicListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

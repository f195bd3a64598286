package net.bradelia.api;

import com.google.gson.a.a_2;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * File Description: 获取我的回复列表接口
 */

public class GetReplyHistoryListRequest extends BaseApiRequest<CircleReplayResponse> {

    /**
     * page and pageSize default to 0 when unset.
     */
    @a_2
    public int page;
    @a_2
    public int pageSize;

    public GetReplyHistoryListRequest(HttpCallback<CircleReplayResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // The URL is picked by the current role each time getUrl runs, so a role switch between
        // building and sending changes the endpoint.
        return UserManager.isGeekRole() ? ApiUrls.geekBrandTopicReplyHistoryApi : ApiUrls.bossBrandTopicReplyHistoryApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

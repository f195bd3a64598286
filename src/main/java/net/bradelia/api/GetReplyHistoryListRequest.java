/*
 * Describes a paged GET request for the user's reply history, typed to CircleReplayResponse, with
 * page and pageSize parameters.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * File Description: 获取我的回复列表接口
 */

public class GetReplyHistoryListRequest extends BaseApiRequest<CircleReplayResponse> {

    @Expose
    public int page;
    @Expose
    public int pageSize;

    public GetReplyHistoryListRequest(HttpCallback<CircleReplayResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // Chooses the address on every call from the current role in UserManager. When isGeek() is
        // true it uses the geek reply history API, otherwise the boss one, so a role change
        // affects every later call.
        return UserManager.isGeek() ? ApiUrls.geekBrandTopicReplyHistoryApi : ApiUrls.bossBrandTopicReplyHistoryApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

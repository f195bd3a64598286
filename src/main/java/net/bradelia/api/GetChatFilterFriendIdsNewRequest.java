/*
 * GET request to ApiUrls.bossFilterV2Api for the friend ids that match a filter; it shares
 * GetChatFilterFriendIdsResponse with GetChatFilterFriendIdsRequest.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @description 获取筛选liust
 */

public class GetChatFilterFriendIdsNewRequest extends BaseApiRequest<GetChatFilterFriendIdsResponse> {

    public GetChatFilterFriendIdsNewRequest(HttpCallback<GetChatFilterFriendIdsResponse> callback) {
        super(callback);
    }

    /**
     * Unlike the older request, jobId is a long here, and the filter is split into system and
     * custom strings.
     */
    @Expose
    public long jobId;
    @Expose
    public String systemFilter;
    @Expose
    public String customFilter;

    @Override
    public String getUrl() {
        return ApiUrls.bossFilterV2Api;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

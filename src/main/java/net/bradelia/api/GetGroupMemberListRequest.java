/*
 * GET to ApiUrls.groupMembersApi that exposes both a deprecated numeric groupId and a string gid,
 * plus an infoType int, returning GetGroupMemberListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetGroupMemberListRequest extends BaseApiRequest<GetGroupMemberListResponse> {
    @Expose
    @Deprecated
    public long groupId;//群id
    @Expose
    public String gid;//群id
    @Expose
    public int infoType;//是否需要返回详细信息

    public GetGroupMemberListRequest(HttpCallback<GetGroupMemberListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupMembersApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * GET request to ApiUrls.groupInviteesApi that identifies a group by a numeric groupId and a
 * string gid and adds an int includeJoined switch. The result is a GetInviteesListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 已加入和被邀请人员列表
 */
public class GetInviteesListRequest extends BaseApiRequest<GetInviteesListResponse> {

    /**
     * groupId defaults to 0 and gid to null, so each id that is left unset goes out with its
     * default.
     */
    @Expose
    public long groupId;

    @Expose
    public String gid;

    /**
     * Declared as an int rather than a boolean, and 0 until assigned.
     */
    @Expose
    public int includeJoined;

    public GetInviteesListRequest(HttpCallback<GetInviteesListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupInviteesApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * GET to ApiUrls.groupMemberInfoApi that names a member by two exposed strings, the group gid and
 * a uid, and is answered by GetGroupMemberInfoResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetGroupMemberInfoRequest extends BaseApiRequest<GetGroupMemberInfoResponse> {
    @Expose
    public String gid;//群id
    /**
     * A string like gid; both are null until assigned.
     */
    @Expose
    public String uid;

    public GetGroupMemberInfoRequest(HttpCallback<GetGroupMemberInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupMemberInfoApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

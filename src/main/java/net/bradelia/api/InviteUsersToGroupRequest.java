/*
 * POST to the group invite users endpoint, naming the group, the invited users and the inviter,
 * answered with a SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class InviteUsersToGroupRequest extends BaseApiRequest<SuccessResponse> {
    @Expose
    public String gid;
    @Expose
    @Deprecated
    public long groupId;
    /**
     * Users are packed into one String rather than a list, and this class does not define the
     * separator.
     */
    @Expose
    public String uids;
    @Expose
    @Deprecated
    public String userIds;
    @Expose
    public String inviterId;

    public InviteUsersToGroupRequest(HttpCallback<SuccessResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupInviteUsersApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

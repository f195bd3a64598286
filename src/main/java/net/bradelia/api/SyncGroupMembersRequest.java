/*
 * Describes a POST that syncs a group chat's membership, sending the group id and member ids; the
 * reply lists added members and ids of members who left.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 同步群成员
 */
public class SyncGroupMembersRequest extends BaseApiRequest<SyncGroupMembersResponse> {

    @Expose
    public String gid; // 群聊ID
    /**
     * The whole member list is one String, so the caller must join every UID into a single value.
     */
    @Expose
    public String uids; // 群组中所有成员的UID

    public SyncGroupMembersRequest(HttpCallback<SyncGroupMembersResponse> responseCallback) {
        super(responseCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupSyncMembersApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

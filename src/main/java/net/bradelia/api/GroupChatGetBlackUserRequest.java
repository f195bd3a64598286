/*
 * Reads the list for gid with a GET to ApiUrls.groupBlackUserGetApi, parsed as
 * GroupChatBlackUserResponse; GroupChatSaveBlackUserRequest is the matching write.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 群禁言成员列表请求
 */
public class GroupChatGetBlackUserRequest extends BaseApiRequest<GroupChatBlackUserResponse> {
    @Expose
    public String gid;
    /**
     * Like gid, tid is a string left null until the caller sets it.
     */
    @Expose
    public String tid;

    public GroupChatGetBlackUserRequest(HttpCallback<GroupChatBlackUserResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupBlackUserGetApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

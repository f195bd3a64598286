/*
 * Loads the contacts of group chats the user has joined with a GET to the joined-group endpoint.
 * The group ids go in the single string field gids, and the result is typed as
 * GetGroupContactListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取加入群聊的联系人列表
 */
public class GetJoinedGroupContactListRequest extends BaseApiRequest<GetGroupContactListResponse> {
    @Expose
    public String gids;

    public GetJoinedGroupContactListRequest(HttpCallback<GetGroupContactListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupJoinedListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

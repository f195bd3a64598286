/*
 * GET request to ApiUrls.groupInvitedListApi that takes a single page number and reuses the shared
 * GetGroupContactListResponse type rather than a response class of its own.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取已邀请的群聊人员
 */
public class GetInvitedGroupContactListRequest extends BaseApiRequest<GetGroupContactListResponse> {

    /**
     * Defaults to 0 when the caller does not set it.
     */
    @Expose
    public int page;

    public GetInvitedGroupContactListRequest(HttpCallback<GetGroupContactListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupInvitedListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Writes the mute setting for gid with a POST to ApiUrls.groupBlackUserSaveApi and expects an
 * EmptyResponse, so success carries no data; GroupChatGetBlackUserRequest reads the list back.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 群禁言请求
 */
public class GroupChatSaveBlackUserRequest extends BaseApiRequest<EmptyResponse> {
    @Expose
    public String gid;
    /**
     * An int flag rather than a boolean; it defaults to 0.
     */
    @Expose
    public int black;

    public GroupChatSaveBlackUserRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupBlackUserSaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

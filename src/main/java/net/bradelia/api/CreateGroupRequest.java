/*
 * Posts a group name and an introduction to create a group chat. The reply, parsed into
 * CreateGroupResponse, carries the new group's info back to the callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 创建群聊
 */
public class CreateGroupRequest extends BaseApiRequest<CreateGroupResponse> {
    @Expose
    public String name;
    @Expose
    public String introduction;

    public CreateGroupRequest(HttpCallback<CreateGroupResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupCreateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

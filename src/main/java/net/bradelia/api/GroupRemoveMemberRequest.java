/*
 * Removes member uid from group gid with a POST to ApiUrls.groupRemoveMemberApi and gets a
 * SuccessResponse; both are strings left null until the caller sets them.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 群踢人
 */
public class GroupRemoveMemberRequest extends BaseApiRequest<SuccessResponse> {
    @Expose
    public String gid;
    @Expose
    public String uid;

    public GroupRemoveMemberRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupRemoveMemberApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

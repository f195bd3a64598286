/*
 * Sends a GET to ApiUrls.groupViewApi for the group named by gid, answered by
 * GroupMaterialResponse; it has the same shape as GroupInfoRequest but a different endpoint and
 * reply type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GroupMaterialRequest extends BaseApiRequest<GroupMaterialResponse> {
    @Expose
    public String gid;

    public GroupMaterialRequest(HttpCallback<GroupMaterialResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupViewApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

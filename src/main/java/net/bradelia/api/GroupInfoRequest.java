/*
 * Loads basic group information for gid with a GET to ApiUrls.groupInfoApi and parses it as
 * GroupInfoResponse; GroupMaterialRequest takes the same single gid but calls
 * ApiUrls.groupViewApi.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 群基本信息
 */
public class GroupInfoRequest extends BaseApiRequest<GroupInfoResponse> {
    @Expose
    public String gid;

    public GroupInfoRequest(HttpCallback<GroupInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupInfoApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * POST request to the group hide endpoint, answered with a SuccessResponse. The group is named by
 * gid.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class HideGroupRequest extends BaseApiRequest<SuccessResponse> {
    @Expose
    public String gid;
    @Expose
    @Deprecated
    public long groupId;

    public HideGroupRequest(HttpCallback<SuccessResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupHideApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

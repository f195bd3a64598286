/*
 * Saves member settings for gid with a POST to ApiUrls.groupMemberSettingApi; success returns an
 * EmptyResponse with no data.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 群成员设置
 */
public class GroupUpdateMemberSettingRequest extends BaseApiRequest<EmptyResponse> {
    @Expose
    public String gid;
    /**
     * silent and watch are strings, not booleans, so whatever text the caller sets is what Gson
     * sees; both stay null when unset.
     */
    @Expose
    public String silent;
    @Expose
    public String watch;

    public GroupUpdateMemberSettingRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupMemberSettingApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

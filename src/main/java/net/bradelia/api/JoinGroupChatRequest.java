/*
 * POST to ApiUrls.groupJoinApi with the reply typed as JoinGroupChatResponse. Both groupId and gid
 * still carry @Expose, so both remain in the exposed field set even though groupId is deprecated.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/** 申请进群 */
public class JoinGroupChatRequest extends BaseApiRequest<JoinGroupChatResponse> {

    // 废弃，统一使用gid
    @Expose
    @Deprecated
    public long groupId;
    @Expose
    public String gid;

    public JoinGroupChatRequest(HttpCallback<JoinGroupChatResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupJoinApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * Sends a GET to the boss friend add endpoint with the target user, expect, job, source and
 * greeting fields, and parses the reply as BossCreateFriendResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossCreateFriendRequest extends BaseApiRequest<BossCreateFriendResponse> {
    @Expose
    public String friendId;//	被好友的用户id
    @Expose
    public String expectId;//	职位类型id
    /**
     * Unlike the string ids around it, the source is a primitive int, so it is 0 when never set
     * rather than null.
     */
    @Expose
    public int entrance;//	来源
    @Expose
    public String from;//	定义的标识，区分页面
    @Expose
    public String lid;
    @Expose
    public String jobId; //职位id
    @Expose
    public String greet; //推荐语
    @Expose
    public String securityId;

    public BossCreateFriendRequest(HttpCallback<BossCreateFriendResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossFriendAddApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * GETs the count of new invites from bossBrandQaNewInviteNumApi or geekBrandQaNewInviteNumApi,
 * chosen by role. It sends no fields of its own and returns CircleInviteCountResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 查询用户新的邀请回答数量
 */
public class CircleInviteCountRequest extends BaseApiRequest<CircleInviteCountResponse> {

    public CircleInviteCountRequest(HttpCallback<CircleInviteCountResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // The role is evaluated each time getUrl runs rather than being fixed at construction.
        if (UserManager.isBoss()) {
            return ApiUrls.bossBrandQaNewInviteNumApi;
        } else {
            return ApiUrls.geekBrandQaNewInviteNumApi;
        }
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

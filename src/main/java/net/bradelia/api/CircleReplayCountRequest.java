/*
 * GETs the number of new replies from a boss or geek topic endpoint, chosen by role. It declares
 * no fields and returns CircleReplayCountResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 查询（boss/用户）新的回复数量
 */
public class CircleReplayCountRequest extends BaseApiRequest<CircleReplayCountResponse> {

    public CircleReplayCountRequest(HttpCallback<CircleReplayCountResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // Per call: true from UserManager.isBoss() gives bossBrandTopicReplyNumApi, and false
        // gives geekBrandTopicReplyNumApi.
        if (UserManager.isBoss()) {
            return ApiUrls.bossBrandTopicReplyNumApi;
        } else {
            return ApiUrls.geekBrandTopicReplyNumApi;
        }
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

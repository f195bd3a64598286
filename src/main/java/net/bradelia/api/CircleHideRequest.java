/*
 * Posts to a topic hide endpoint chosen by role. The class declares no fields, so it does not set
 * what is hidden, and the reply is parsed as SuccessBooleanResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 不感兴趣评论
 */
public class CircleHideRequest extends BaseApiRequest<SuccessBooleanResponse> {

    public CircleHideRequest(HttpCallback<SuccessBooleanResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // Checked on every call, so true from UserManager.isBoss() gives bossBrandTopicHideApi and
        // false gives geekBrandTopicHideApi.
        if (UserManager.isBoss()) {
            return ApiUrls.bossBrandTopicHideApi;
        } else {
            return ApiUrls.geekBrandTopicHideApi;
        }
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * Sends a POST to ApiUrls.bossProfileApplyRewardApi with no fields of its own; the reply is read
 * only as the bare HttpResponse, so no reward data is typed here.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * module: vip开通成功后引导用户去领取请求
 *
 */
public class GetApplyRewardRequest extends BaseApiRequest<HttpResponse> {

    public GetApplyRewardRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossProfileApplyRewardApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

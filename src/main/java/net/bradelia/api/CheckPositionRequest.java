/*
 * Sends a POST to bossEditCheckAltApi and passes the reply, parsed as
 * CheckBossEditPositionResponse, to the given callback. The class itself declares no request
 * fields.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 校验职位api
 */
public class CheckPositionRequest extends BaseApiRequest<CheckBossEditPositionResponse> {

    public CheckPositionRequest(HttpCallback<CheckBossEditPositionResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossEditCheckAltApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

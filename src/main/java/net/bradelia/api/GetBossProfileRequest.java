/*
 * A GET to the boss profile endpoint taking a long bossId, which stays 0 unless set. The reply
 * type is GetBossProfileResponse, and the constructor passes its callback to the base class.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取boss个人信息
 */

public class GetBossProfileRequest extends BaseApiRequest<GetBossProfileResponse> {
    @Expose
    public long bossId;

    public GetBossProfileRequest(HttpCallback<GetBossProfileResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossProfileApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

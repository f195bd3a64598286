/*
 * A POST to the boss media endpoint with bossId as a string, unlike GetBossProfileRequest, where
 * bossId is a long. The reply type is GetBossMediaResponse, and the callback goes to the base
 * class.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取boss媒体信息
 */

public class GetBossMediaRequest extends BaseApiRequest<GetBossMediaResponse> {
    @Expose
    public String bossId;

    public GetBossMediaRequest(HttpCallback<GetBossMediaResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossMediaApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * GET to ApiUrls.hunterProfileV2Api for one hunter, given by the exposed long hunterId, returning
 * GetHunterProfileResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取猎头信息
 */
public class GetHunterProfileRequest extends BaseApiRequest<GetHunterProfileResponse> {
    /**
     * Holds 0 when unset.
     */
    @Expose
    public long hunterId;

    public GetHunterProfileRequest(HttpCallback<GetHunterProfileResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.hunterProfileV2Api;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

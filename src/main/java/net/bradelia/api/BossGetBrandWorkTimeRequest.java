/*
 * Describes a GET to ApiUrls.brandWorkTimeApi for the brand given by the exposed long brandId,
 * answered with a single WelfareWorkTimeBean inside BossGetBrandWorkTimeResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossGetBrandWorkTimeRequest extends BaseApiRequest<BossGetBrandWorkTimeResponse> {
    /**
     * Same field and type as brandId in BossGetBrandWelfareRequest; as a primitive it is 0 until
     * assigned.
     */
    @Expose public long brandId;

    public BossGetBrandWorkTimeRequest(HttpCallback<BossGetBrandWorkTimeResponse> callback) {
        super(callback);
    }

    @Override public String getUrl() {
        return ApiUrls.brandWorkTimeApi;
    }

    @Override public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

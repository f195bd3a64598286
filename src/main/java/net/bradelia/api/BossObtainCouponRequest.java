/*
 * Claims a coupon gift by POSTing its id with a job id and a type to the coupon receive endpoint,
 * and the result comes back as a BossObtainCouponResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossObtainCouponRequest extends BaseApiRequest<BossObtainCouponResponse> {

    /**
     * The gift id is a String; BossReceiveJobTopCouponRequest sends a field of the same name on
     * its own.
     */
    @Expose
    public String couponGiftId;

    @Expose
    public long jobId;

    @Expose
    public int type;

    public BossObtainCouponRequest(HttpCallback<BossObtainCouponResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossCouponReceiveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

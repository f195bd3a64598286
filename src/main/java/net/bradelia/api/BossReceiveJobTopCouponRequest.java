/*
 * Claims a job-top coupon by POSTing only its gift id to the job top coupon receive endpoint, and
 * returns a BossReceiveJobTopCouponResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossReceiveJobTopCouponRequest extends BaseApiRequest<BossReceiveJobTopCouponResponse> {

    /**
     * Unlike BossObtainCouponRequest, this request sends no job id or type with the gift id.
     */
    @Expose
    public String couponGiftId;

    public BossReceiveJobTopCouponRequest(HttpCallback<BossReceiveJobTopCouponResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobTopCouponReceiveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * Bundles three shop-related requests into one call to ApiUrls.batchRunApi. The caller builds the
 * banner, item-mall and job-top coupon requests and assigns them to the fields here.
 * BaseBatchApiRequest then sends them together. The combined answer arrives as one
 * GetShopInfoBatchResponse, where each sub-result sits in its own field.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseBatchApiRequest;

/**
 * 批量获取商城信息
 */

public class GetShopInfoBatchRequest extends BaseBatchApiRequest<GetShopInfoBatchResponse> {

    /**
     * Sub-request fields; whatever the caller assigns here makes up the batch.
     */
    @Expose
    public GetAdvBannerListRequest advBannerListRequest;
    @Expose
    public GetItemMallRequest itemMallRequest;
    @Expose
    public GetJobTopCouponGiftRequest jobTopCouponGiftRequest;

    public GetShopInfoBatchRequest(HttpCallback<GetShopInfoBatchResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.batchRunApi;
    }


    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Bundles a banner request and the VIP geek list request into one GET to the batch run endpoint,
 * answered by BossF1GetListBatchVipResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseBatchApiRequest;

public class BossF1GetListBatchVipRequest extends BaseBatchApiRequest<BossF1GetListBatchVipResponse> {

    //普通banner
    @Expose
    public GetAdvBannerListRequest bannerRequest;
    /**
     * Spelled geeklistRequest, unlike geekListRequest in the non-VIP batch; Gson uses the field
     * name as written unless told otherwise, so renaming it changes its serialized key.
     */
    @Expose
    public BossF1GetGeekListVipRequest geeklistRequest;

    public BossF1GetListBatchVipRequest(HttpCallback<BossF1GetListBatchVipResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.batchRunApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    @Override
    protected String getBatchTag() {
        return "BossF1GetListBatchVip";
    }
}

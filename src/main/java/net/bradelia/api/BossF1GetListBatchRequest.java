/*
 * Bundles eight sub-requests into one GET to the batch run endpoint: banners, the recommended geek
 * list, the filter major and filter memory lookups, and several cards and entries.
 * BossF1GetListBatchResponse answers it.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseBatchApiRequest;

public class BossF1GetListBatchRequest extends BaseBatchApiRequest<BossF1GetListBatchResponse> {

    //普通banner
    @Expose
    public GetAdvBannerListRequest bannerRequest;

    //推荐页面黄色banner
    @Expose
    public GetBossF1YellowBannersRequest bossF1YellowBannersRequest;

    @Expose
    public BossF1GetGeekListRequest geekListRequest;

    @Expose
    public GetSeniorFilterMajorRequest filterMajorRequest;

    @Expose
    public BossVIPFilterMemoryRequest filterMemoryRequest;

    // 延长在线卡片
    @Expose
    public GetSceneCardRequest jobDelayCardRequest;

    // 精选牛人入口
    @Expose
    public GetRefinedGeekEntranceRequest refinedGeekEntranceRequest;

    // 新牛人到来卡片
    @Expose
    public BossF1GetNewGeekCardRequest newGeekCardRequest;

    /**
     * The callback passed here receives the combined response, while the nested requests can be
     * built without one.
     */
    public BossF1GetListBatchRequest(HttpCallback<BossF1GetListBatchResponse> httpCallback) {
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

    /**
     * Returns a fixed tag naming this batch; the VIP batch returns a different one.
     */
    @Override
    protected String getBatchTag() {
        return "BossF1GetList";
    }
}

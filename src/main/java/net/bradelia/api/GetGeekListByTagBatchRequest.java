/*
 * Batch request that holds three sub-requests, each in its own exposed field, and sends them as
 * one GET against ApiUrls.batchRunApi. getBatchTag returns the fixed label GetGeekListByTag for
 * BaseBatchApiRequest. The combined reply is read back through GetGeekListByTagBatchResponse,
 * which has one field per sub-call.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseBatchApiRequest;

/**
 * 牛人详情按标签浏览时，请求数据合并
 * <p>
 * 1.zprelation.interaction.bossGetGeek 		翻页滑动获取可打招呼牛人卡片
 * 2.zpblock.prolong.card 		获取牛人卡片标签和完善度（用于滑动到牛人后展示）
 * 3.zpitem.boss.getF2Card 		获取牛人的F2卡片信息
 */
public class GetGeekListByTagBatchRequest extends BaseBatchApiRequest<GetGeekListByTagBatchResponse> {
    @Expose
    public BossGetGeekTagRequest geekTagRequest;
    @Expose
    public BossGetCardRequest getCardRequest;
    @Expose
    public GetSceneCardRequest sceneCardRequest;

    /**
     * The same string is returned for every instance, so all batches of this type share one tag.
     */
    @Override
    protected String getBatchTag() {
        return "GetGeekListByTag";
    }

    public GetGeekListByTagBatchRequest(HttpCallback<GetGeekListByTagBatchResponse> callback) {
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

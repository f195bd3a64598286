/*
 * Combines the replies to the batch sub-requests, each parsed by Gson from the dotted JSON key in
 * its SerializedName annotation.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

public class BossF1GetListBatchResponse extends HttpResponse {
    /**
     * If instances go through Java serialization, this fixed id keeps edits to the fields from
     * changing the id the stream is checked against.
     */
    private static final long serialVersionUID = -4789245388472873855L;

    @SerializedName("zpCommon.adActivity.getV2")
    public GetAdvBannerListResponse bannerResponse;

    @SerializedName("zpboss.app.recomment.list")
    public BossF1GetGeekListResponse geekListResponse;

    @SerializedName("zpblock.filter.seniorScreen.get")
    public GetSeniorFilterMajorResponse filterMajorResponse; //全量专业列表

    @SerializedName("zpboss.app.recomment.yellow.banners")
    public GetBossF1YellowBannersResponse bossF1YellowBannersResponse;

    @SerializedName("zpboss.app.recommend.screen.memory")
    public BossVIPFilterMemoryResponse filterMemoryResponse;

    /**
     * Pairs with the jobDelayCardRequest field of the batch request, whose type is
     * GetSceneCardRequest.
     */
    @SerializedName("zpblock.prolong.card")
    public GetSceneCardResponse sceneCardResponse;

    @SerializedName("zpitem.refinedGeek.entrance")
    public GetRefinedGeekEntranceResponse refinedGeekEntranceResponse;

    @SerializedName("zpboss.app.boss.getFreshGeekF1Card")
    public BossF1GetNewGeekCardResponse newGeekCardResponse;
}

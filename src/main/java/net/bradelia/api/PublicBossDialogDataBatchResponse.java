/*
 * Gathers the boss batch results: Gson fills each field from the JSON key named in its
 * @SerializedName, and a field stays null when its key is absent, so each must be null-checked.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;
import com.mitera.bradelia.module.main.fragment.contacts.progress.data.repository.api.ProgressGuideRequest;

import net.bradelia.base.HttpResponse;

/**
 * Boss
 */

public class PublicBossDialogDataBatchResponse extends HttpResponse {

    private static final long serialVersionUID = -7873572216513723269L;
    /**
     * Gson matches the dotted name as one literal key, not as a nested path, so this result must
     * sit directly under that exact key.
     */
    @SerializedName(value = "zpitem.boss.compensateItem2CEO")
    public BossGetCeoItemResponse bossGetCeoItemResponse;//补ceo

    @SerializedName(value = "zpblock.coupon.boss.get.gift")
    public GetCouponPopupListResponse couponPopupListResponse;//优惠券

    @SerializedName(value = "zpboss.app.smurfs.check")
    public BossSmurfsCheckResponse bossSmurfsCheckResponse;//连续新改老弹窗

    @SerializedName(value = "zpboss.app.liveRecruit.bossLivingRoomInfo")
    public GetBossLivingRoomInfoResponse bossLivingRoomInfoResponse;//老板直播间信息

    /**
     * Uses the response type nested in ProgressGuideRequest, so changes to that class affect both
     * the boss and geek batches.
     */
    @SerializedName(value = "zprelation.interview.boss.progress.interviewGuide")
    public ProgressGuideRequest.ProgressGuideResponse progressGuideResponse;//面试过程pretask

    /**
     * The geek batch response maps the same key to the same type.
     */
    @SerializedName(value = "zprelation.investigate")
    public GetSatisfactionInvestigateResponse satisfactionInvestigateResponse;//用户满意度调查

}

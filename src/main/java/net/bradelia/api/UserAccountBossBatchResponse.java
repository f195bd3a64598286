/*
 * Holds the combined reply to UserAccountBossBatchRequest. Gson fills each field from the JSON
 * property named in its @SerializedName, so dotted server keys map onto typed sub-responses. The
 * fields follow the request's fields in order, one for each sub-request. A key absent from the
 * JSON leaves its field null, so readers must null-check each part before use.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;
import com.mitera.bradelia.module.main.fragment.contacts.progress.data.repository.api.ProgressGrayRequest;

import net.bradelia.base.HttpResponse;

/**
 * boss个人中心批量协议
 */
public class UserAccountBossBatchResponse extends HttpResponse {
    /**
     * Explicit serialization version id; changing it makes instances serialized under the old
     * value unreadable.
     */
    private static final long serialVersionUID = 4596810430044170858L;

    /**
     * This key string must match the server's property exactly, dots included; renaming the Java
     * field is harmless, but editing the string breaks the mapping.
     */
    @SerializedName("zpblock.vip.switch.isDisplayEntrance")
    public BossIsDisplayVIPResponse isDisplayEntranceResponse;

    @SerializedName("zpboss.app.boss.get.detail")
    public GetUserAccountBossDetailResponse bossDetailResponse;

    @SerializedName("zpuser.user.getBottomBtns")
    public GetUserBottomBtnsResponse bottomBtnsResponse;

    @SerializedName("zpuser.dynamicBar.get")
    public GetUserDynamicBarResponse dynamicBarResponse;

    @SerializedName("zpboss.app.guide.f1")
    public GetUserF1PageGuideResponse f1PageGuideResponse;

    @SerializedName("zpuser.user.getFeature")
    public GetUserFeatureResponse featureResponse;

    @SerializedName("zpchat.group.getGroupCard")
    public GetUserGroupCardResponse groupCardResponse;

    @SerializedName("zpchat.fastreply.get")
    public GetUserQuickReplyResponse quickReplyResponse;

    @SerializedName("zpchat.sticker.get")
    public GetUserStickerResponse stickerResponse;

    @SerializedName("zpitem.directCall.getDirectCallFilter")
    public GetDirectCallFilterResponse directCallFilterResponse;

    @SerializedName("zpboss.app.boss.gender.check")
    public GetUserGenderCheckResponse genderCheckResponse;

    @SerializedName("zpitem.item.config.get")
    public GetUserProxyInfoResponse userProxyInfoResponse;

    /**
     * Typed with the response class nested in ProgressGrayRequest rather than a standalone
     * response class.
     */
    @SerializedName("zprelation.interview.boss.progress.checkGrayUser")
    public ProgressGrayRequest.ProgressGrayResponse progressGrayResponse;

    @SerializedName("zpblock.vip.state")
    public GetBossBlockVipStatusResponse vipStatusResponse;

    @SerializedName("zpitem.boss.getItemMallF3")
    public BossGetItemMallF3Response bossGetItemMallF3Response;

    /**
     * Unlike most keys here it has no zp prefix, yet it still has to match the reply's property
     * exactly.
     */
    @SerializedName("certification.security.get")
    public GetUserSecurityResponse securityResponse;

    @SerializedName("zpitem.refinedGeek.entrance")
    public GetRefinedGeekEntranceResponse refinedGeekEntranceResponse;

    @SerializedName("zpboss.app.job.sort.list")
    public GetJobSortListResponse jobSortListResponse;
}

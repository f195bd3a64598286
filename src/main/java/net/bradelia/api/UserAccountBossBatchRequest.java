/*
 * Bundles many sub-requests into one GET against ApiUrls.batchRunApi. Each public field holds one
 * sub-request object, and UserAccountBossBatchResponse declares a field for each of them, in the
 * same order and mostly with matching type names. The constructor hands the callback to
 * BaseBatchApiRequest, and getBatchTag gives that base class a fixed label for this batch.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.module.main.fragment.contacts.progress.data.repository.api.ProgressGrayRequest;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseBatchApiRequest;

/**
 * boss个人中心批量接口协议
 */
public class UserAccountBossBatchRequest extends BaseBatchApiRequest<UserAccountBossBatchResponse> {

    /**
     * Unlike its neighbours this name has an m prefix; its counterpart by position in the response
     * is isDisplayEntranceResponse, typed BossIsDisplayVIPResponse rather than a name that mirrors
     * the request.
     */
    @Expose
    public BossIsDisplaySwitchRequest mBossIsDisplaySwitchRequest;
    @Expose
    public GetUserAccountBossDetailRequest bossDetailRequest;
    @Expose
    public GetUserBottomBtnsRequest bottomBtnsRequest;
    @Expose
    public GetUserDynamicBarRequest dynamicBarRequest;
    @Expose
    public GetUserF1PageGuideRequest f1PageGuideRequest;
    @Expose
    public GetUserFeatureRequest featureRequest;
    @Expose
    public GetUserGroupCardRequest groupCardRequest;
    @Expose
    public GetUserQuickReplyRequest quickReplyRequest;
    @Expose
    public GetUserStickerRequest stickerRequest;
    @Expose
    public GetDirectCallFilterRequest directCallFilterRequest;
    @Expose
    public GetUserGenderCheckRequest genderCheckRequest;
    @Expose
    public GetUserProxyInfoRequest userProxyInfoRequest;
    /**
     * ProgressGrayRequest comes from another package, and its response type is nested inside it.
     */
    @Expose
    public ProgressGrayRequest progressGrayRequest;
    @Expose
    public GetBossBlockVipStatusRequest vipStatusRequest;
    @Expose
    public BossGetItemMallF3Request bossGetItemMallF3Request;
    @Expose
    public GetUserSecurityRequest securityRequest;
    @Expose
    public GetRefinedGeekEntranceRequest refinedGeekEntranceRequest;
    @Expose
    public GetJobSortListRequest jobSortListRequest;

    @Override
    public String getUrl() {
        return ApiUrls.batchRunApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    public UserAccountBossBatchRequest(HttpCallback<UserAccountBossBatchResponse> callback) {
        super(callback);
    }

    /**
     * Returns a constant, so every instance reports the same tag.
     */
    @Override
    protected String getBatchTag() {
        return "UserAccountBoss";
    }
}

/*
 * Holds the combined answer of the UserAccountGeek batch: Gson fills each field from the JSON key
 * named in its @SerializedName, which is the server method name of one sub-result. A key missing
 * from the reply leaves its field null, so readers must null-check each part before use. The field
 * set mirrors the sub-requests of UserAccountGeekBatchRequest.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;
import com.mitera.bradelia.module.main.fragment.contacts.progress.data.repository.api.ProgressGrayRequest;

import net.bradelia.base.HttpResponse;

public class UserAccountGeekBatchResponse extends HttpResponse {
    @SerializedName("zpgeek.app.geek.baseinfo.query")
    public GetUserAccountGeekDetailResponse geekDetailResponse;
    @SerializedName("certification.security.get")
    public GetUserSecurityResponse securityResponse;
    @SerializedName("zpuser.user.getFeature")
    public GetUserFeatureResponse featureResponse;
    @SerializedName("zpuser.dynamicBar.get")
    public GetUserDynamicBarResponse dynamicBarResponse;
    @SerializedName("zpchat.sticker.get")
    public GetUserStickerResponse stickerResponse;
    @SerializedName("zpchat.group.getGroupCard")
    public GetUserGroupCardResponse groupCardResponse;
    @SerializedName("zpitem.geek.getItemMallF4")
    public GetItemMallF4Response itemMallF4Response;
    @SerializedName("zpchat.fastreply.get")
    public GetUserQuickReplyResponse quickReplyResponse;
    @SerializedName("zpboss.app.boss.gender.check")
    public GetUserGenderCheckResponse genderCheckResponse;
    @SerializedName("zpboss.app.boss.birth.check")
    public GetUserBirthEditCheckResponse birthEditCheckResponse;
    @SerializedName("zpitem.resume.guideResumeRefresh")
    public ResumeRefreshGuideResponse resumeRefreshGuideResponse;
    @SerializedName("zpuser.user.getBottomBtns")
    public GetUserBottomBtnsResponse bottomBtnsResponse;
    @SerializedName("zpitem.geek.vip.info")
    public GeekVipInfoReponse geekVipInfoReponse;
    /**
     * Gson accepts either the primary key or the alternate when reading, so this field is filled
     * whichever form the server sends; if both appear, the one read last wins.
     */
    @SerializedName(value = "zprelation.interview.geek.fitcount", alternate = "interview.geekFitCount")
    public GetUserInterviewGeekFitCountResponse geekFitCountResponse;
    @SerializedName("zpgeek.app.panel.query")
    public GeekPanelQueryResponse panelQueryResponse;
    /**
     * The response type is nested inside ProgressGrayRequest, the same class the batch request
     * uses for its matching sub-request.
     */
    @SerializedName("zprelation.interview.geek.progress.checkGrayUser")
    public ProgressGrayRequest.ProgressGrayResponse progressGrayResponse;
}

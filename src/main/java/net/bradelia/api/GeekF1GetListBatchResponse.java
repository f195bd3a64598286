/*
 * Holds the combined batch reply in fourteen fields, each bound by Gson's @SerializedName to a
 * dotted key for one sub-call; for example, the job list sits under
 * zpgeek.app.geek.recommend.joblist. Any field whose key is absent from the JSON stays null, so
 * readers must null-check each one before use.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

public class GeekF1GetListBatchResponse extends HttpResponse {
    private static final long serialVersionUID = -8425104074541639566L;
    /**
     * Gson matches on this key string, not on the Java field name, so renaming the field is
     * harmless but the key must match the server's text exactly.
     */
    @SerializedName(value = "zpgeek.app.geek.trait.tip")
    public GetCharacterLabelEntryResponse characterLabelEntryResponse;
    @SerializedName(value = "zpCommon.adActivity.getV2")
    public GetAdvBannerListResponse bannerResponse;
    @SerializedName(value = "zpgeek.app.geek.recommend.joblist")
    public GeekF1GetJobListResponse jobListResponse;
    @SerializedName(value = "zpgeek.app.homeaddresstip.check")
    public BlueCollarHomeAddressGuideResponse homeAddressGuideResponse;

    //上级主动约面
    @SerializedName(value = "zprelation.interview.geek.f1")
    public GetGeekF1InterviewResponse geekF1InterviewResponse;
    //直约高漏导引
    @SerializedName(value = "zpgeek.app.f1.interview.recjob.tip")
    public GetRecommendJobInterviewGuideResponse interviewGuideResponse;

    //校招小助手高分简历
    @SerializedName(value = "zpgeek.app.geek.resume.queryquality")
    public CheckResumeCompleteResponse resumeCompleteResponse;

    //直呼
    @SerializedName(value = "zpitem.directCall.guide")
    public GetDirectCallGuideResponse directCallGuideResponse;

    //投诉引导
    @SerializedName(value = "zprelation.interview.geek.f1.complainTip")
    public GeekComplainTipResponse geekComplainTipResponse;

    //是否展示不适原因弹窗
    @SerializedName(value = "zpgeek.app.negativefeedback.reasons")
    public GetImproperReasonResponse getImproperReasonResponse;

    //牛人期望是否具有黄蓝身份
    @SerializedName(value = "zpgeek.app.bluecollarexpect.check")
    public GeekBlueExpectCheckResponse geekBlueExpectCheckResponse;

    /**
     * Pairs with geekExpRemindUpdateRequest in the batch request.
     */
    @SerializedName(value = "zpgeek.app.geek.remind.warnexp")
    public GeekExpRemindUpdateResponse geekExpRemindUpdateResponse;

    /**
     * The key text and the field name differ, and only the key decides where Gson puts the data.
     */
    @SerializedName(value = "zpgeek.app.studyabroad.article.headlines")
    public GetGeekF1OceanResponse getGeekF1OceanResponse;
    /**
     * This key has no zp prefix, unlike most others, so keys must be copied exactly rather than
     * built from a pattern.
     */
    @SerializedName(value = "moment.get.scene.card")
    public GetMomentSceneCardResponse getMomentSceneCardResponse;
}

/*
 * Receives the geek batch results, one field per sub-request, each filled by Gson from the literal
 * JSON key in its @SerializedName. A key absent from the reply leaves its field null, so every
 * consumer must null-check. The fields are declared in a different order from the request fields,
 * which does no harm because matching is by name.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;
import com.mitera.bradelia.module.main.fragment.contacts.progress.data.repository.api.ProgressGuideRequest;

import net.bradelia.base.HttpResponse;

/**
 * 牛人
 */

public class PublicGeekDialogDataBatchResponse extends HttpResponse {

    private static final long serialVersionUID = 8133126341176109935L;

    @SerializedName(value = "zpgeek.app.bluecollar.live.recruit.f1Entrance")
    public BlueCollarF1GuideResponse blueCollarF1GuideResponse;//直播F1流程

    /**
     * The key does not follow the field's name, so renaming the Java field keeps the mapping, but
     * editing the annotation's string breaks it.
     */
    @SerializedName(value = "zpdac.tips.bubble")
    public LiveF1GuideResponse liveF1GuideResponse;//直播气泡

    @SerializedName(value = "zpgeek.app.useractive.query")
    public UserActiveQueryResponse userActiveQueryResponse;//牛人留存挽回

    @SerializedName(value = "zpgeek.app.agreement.update.tip")
    public GetUserAgreementPopupResponse userAgreementPopupResponse;//用户协议弹窗

    @SerializedName(value = "zpgeek.app.f1.newgeek.jobcard")
    public BlueNewGeekJobCardResponse blueNewGeekJobCardResponse;//蓝领新牛人流程气泡

    @SerializedName(value = "zprelation.interview.geek.question.get")
    public GeekCheckInterviewFlowResponse checkInterviewFlowResponse;//面试流程卡片调查

    @SerializedName(value = "zpgeek.app.geek.studyabroad.certguide.check")
    public GeekStudyOverseasAuthenticationResponse overseasAuthenticationResponse;//牛人留学弹窗

    @SerializedName(value = "zpitem.searchChatCard.guideViewMsg")
    public GetSearchChatCardGuideMessageResponse guideMessageResponse;

    @SerializedName(value = "zprelation.interview.geek.progress.interviewGuide")
    public ProgressGuideRequest.ProgressGuideResponse progressGuideResponse;//过程pretask

    /**
     * Same key and type as in the boss batch response, so one result shape serves both roles.
     */
    @SerializedName(value = "zprelation.investigate")
    public GetSatisfactionInvestigateResponse satisfactionInvestigateResponse;//用户满意度调查

}

/*
 * Bundles ten sub-requests for geek-side dialogs and guides into one GET call to the shared batch
 * run endpoint under the tag PublicGeekDialogData. The results land in
 * PublicGeekDialogDataBatchResponse, matched by JSON key rather than by field order.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.module.main.fragment.contacts.progress.data.repository.api.ProgressGuideRequest;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseBatchApiRequest;

/**
 * 牛人
 */

public class PublicGeekDialogDataBatchRequest extends BaseBatchApiRequest<PublicGeekDialogDataBatchResponse> {

    @Expose
    public UserActiveQueryRequest userActiveQueryRequest;//牛人留存挽回

    @Expose
    public GetUserAgreementPopupRequest userAgreementPopupRequest;//用户协议弹窗

    @Expose
    public LiveF1GuideRequest liveF1GuideRequest;//牛人直播招聘流程气泡

    @Expose
    public BlueCollarF1GuideRequest blueCollarF1GuideRequest;//蓝领牛人流程气泡

    @Expose
    public BlueNewGeekJobCardRequest blueNewGeekJobCardRequest;//蓝领新牛人流程气泡

    @Expose
    public GetSatisfactionInvestigateRequest userSatisfactionInvestigationRequest;//用户满意度调查

    @Expose
    public GeekCheckInterviewFlowRequest checkInterviewFlowRequest;//牛人面试过程流程卡片调查

    @Expose
    public GeekStudyOverseasAuthenticationRequest overseasAuthenticationRequest;//留学认证中心引导弹窗

    /**
     * Its result maps to guideMessageResponse under the key "zpitem.searchChatCard.guideViewMsg"
     * in the response class.
     */
    @Expose
    public GetSearchChatCardGuideMessageRequest guideMessageRequest;

    /**
     * Same ProgressGuideRequest type as in the boss batch; its reply is read as the nested
     * ProgressGuideResponse.
     */
    @Expose
    public ProgressGuideRequest progressGuideRequest;//过程pretask

    public PublicGeekDialogDataBatchRequest(HttpCallback<PublicGeekDialogDataBatchResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.batchRunApi;
    }

    @Override
    protected String getBatchTag() {
        // This tag is the only override that differs from the boss batch, since both return
        // batchRunApi from getUrl and GET from getMethod.
        return "PublicGeekDialogData";
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }


}

/*
 * Bundles six sub-requests, each an exposed field, into one GET call to the shared batch run
 * endpoint under the tag PublicBossDialogData. The answers come back as a
 * PublicBossDialogDataBatchResponse, where each sub-result is matched to its own field by JSON
 * key.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.module.main.fragment.contacts.progress.data.repository.api.ProgressGuideRequest;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseBatchApiRequest;

/**
 * Boss
 */

public class PublicBossDialogDataBatchRequest extends BaseBatchApiRequest<PublicBossDialogDataBatchResponse> {

    @Expose
    public BossGetCeoItemRequest bossGetCeoItemRequest;
    @Expose
    public GetCouponPopupListRequest couponPopupListRequest;
    @Expose
    public BossSmurfsCheckRquest bossSmurfsCheckRquest;//连续新改老弹窗
    @Expose
    public GetBossLivingRoomInfoRequest bossLivingRoomInfoRequest;//老板直播间信息
    @Expose
    public ProgressGuideRequest progressGuideRequest;//面试过程pretask
    /**
     * The same GetSatisfactionInvestigateRequest type is also bundled by the geek batch; its
     * result lands in satisfactionInvestigateResponse, not a field of matching name.
     */
    @Expose
    public GetSatisfactionInvestigateRequest userSatisfactionInvestigationRequest;//用户满意度调查

    public PublicBossDialogDataBatchRequest(HttpCallback<PublicBossDialogDataBatchResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.batchRunApi;
    }

    /**
     * This tag is the only override that differs from the geek batch, since both return
     * batchRunApi from getUrl and GET from getMethod.
     */
    @Override
    protected String getBatchTag() {
        return "PublicBossDialogData";
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Groups fourteen sub-requests, one @Expose field each, into a single GET to ApiUrls.batchRunApi,
 * and the combined reply is read into GeekF1GetListBatchResponse. That response has one keyed
 * field for each sub-call. Adding a sub-request here needs a matching keyed field there to hold
 * its reply.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseBatchApiRequest;

public class GeekF1GetListBatchRequest extends BaseBatchApiRequest<GeekF1GetListBatchResponse> {

    @Expose
    public GetAdvBannerListRequest advBannerRequest;
    @Expose
    public GeekF1GetJobListRequest jobListRequest;
    @Expose
    public BlueCollarHomeAddressGuideRequest homeAddressGuideRequest;

    //上级主动约面
    @Expose
    public GetGeekF1InterviewRequest geekF1InterviewRequest;
    //直约高漏导引
    @Expose
    public GetRecommendJobInterviewGuideRequest interviewGuideRequest;

    //校招小助手高分简历
    @Expose
    public CheckResumeCompleteRequest resumeCompleteRequest;

    //性格标签提示
    @Expose
    public GetCharacterLabelEntryRequest characterLabelEntryRequest;

    //直呼
    @Expose
    public GetDirectCallGuideRequest directCallGuideRequest;

    //投诉引导
    @Expose
    public GeekComplainTipRequest geekComplainTipRequest;

    //是否展示不适原因弹窗
    @Expose
    public GetImproperReasonRequest getImproperReasonRequest;

    //牛人期望是否具有黄蓝身份
    @Expose
    public GeekBlueExpectCheckRequest geekBlueExpectCheckRequest;

    /**
     * The reminder sub-request, whose reply has its field geekExpRemindUpdateResponse in the batch
     * response.
     */
    @Expose
    public GeekExpRemindUpdateRequest geekExpRemindUpdateRequest;

    /**
     * Its reply field in the batch response is getGeekF1OceanResponse.
     */
    @Expose
    public GetGeekF1OceanRequest oceanRequest;

    /**
     * Its reply field in the batch response is getMomentSceneCardResponse.
     */
    @Expose
    public GetMomentSceneCardRequest momentSceneCardRequest;

    /**
     * The only constructor, and its callback is typed for the combined batch reply.
     */
    public GeekF1GetListBatchRequest(HttpCallback<GeekF1GetListBatchResponse> callback) {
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

    /**
     * Returns a fixed tag string for this batch through the base class hook.
     */
    @Override
    protected String getBatchTag() {
        return "GeekF1GetList";
    }

}

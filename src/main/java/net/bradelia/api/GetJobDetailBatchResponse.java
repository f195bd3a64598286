/*
 * Holds the combined batch reply, with each sub-response read from the JSON key named in its
 * @SerializedName.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

/**
 * 获取岗位详情-BATCH
 */
public class GetJobDetailBatchResponse extends HttpResponse {

    /**
     * Filled from the key "zpgeek.app.geek.job.querydetail". Changing that string breaks the
     * mapping.
     */
    @SerializedName(value = "zpgeek.app.geek.job.querydetail")
    public GetJobDetailResponse jobDetailResponse;

    @SerializedName(value = "zpgeek.app.geek.job.question")
    public GetUserJobQaResponse jobQaResponse;

    @SerializedName(value = "zpgeek.app.geek.chatremind.check")
    public GetChatRemindResponse chatRemindResponse;

}

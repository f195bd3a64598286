/*
 * Batched reply: @SerializedName binds each dotted JSON key to a nested response, so one body
 * yields both the recruit detail and the question-answer list.
 */
package com.mitera.bradelia.live.net.response;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

public class GeekLiveDetailBatchResponse extends HttpResponse {

    @SerializedName(value = "zpgeek.app.live.recruit.detail.query")
    public GeekRecruitDetailResponse recruitDetailResponse;

    @SerializedName(value = "zpgeek.app.live.recruit.qa.list")
    public GeekQuestionAnswerResponse questionAnswerResponse;

}

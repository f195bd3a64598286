/*
 * Receives a batch reply. Gson's @SerializedName maps each dotted method key in the JSON to its
 * typed field, and a key absent from the reply leaves its field null.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

/**
 * File Description:推荐好工作列表以及工作经历底部推荐岗位
 */
public class GetRecommendPositionBatchResponse extends HttpResponse {

    @SerializedName("zpdac.position.recommend")
    public BlueRecommandResponse blueRecommandResponse;
    @SerializedName("zpgeek.app.geek.workexp.recommendposition")
    public GetGeekWorkExpRecommendPositionResponse getGeekWorkExpRecommendPositionResponse;
}

package net.bradelia.api;

import com.google.gson.a.c;

import net.bradelia.base.HttpResponse;

/**
 * File Description:推荐好工作列表以及工作经历底部推荐岗位
 */
public class GetRecommendPositionBatchResponse extends HttpResponse {

    /**
     * Each key must match the batch result name exactly, or that field stays null after parsing.
     */
    @c(a = "zpdac.position.recommend")
    public BlueRecommandResponse blueRecommandResponse;
    @c(a = "zpgeek.app.geek.workexp.recommendposition")
    public GetGeekWorkExpRecommendPositionResponse getGeekWorkExpRecommendPositionResponse;
}

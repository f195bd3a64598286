/*
 * Holds the two results of the industry recommend batch. Each is filled from the JSON key named in
 * its @SerializedName, and a key absent from the reply leaves that field null.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

public class IndustryRecommendBatchResponse extends HttpResponse {
    @SerializedName("zpgeek.app.recommend.industry.query")
    public IndustryRecommondResponse industryRecommondResponse;
    @SerializedName("zpgeek.app.industry.order.list")
    public IndustryRecommondListResponse industryRecommondListResponse;
}

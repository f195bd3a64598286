/*
 * Holds a company search reply with the brand aggregation and the related jobs. The JSON key
 * brandRelatedJobs maps to the field jobListV2Response.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;
import com.mitera.bradelia.module.commend.entity.SearchAggregationBean;

import net.bradelia.base.HttpResponse;

public class CompanyAggregationResponse extends HttpResponse {

    @SerializedName("brandAggregation")
    public SearchAggregationBean brandAggregation;
    @SerializedName("brandRelatedJobs")
    public BrandJobListV2Response jobListV2Response;
}

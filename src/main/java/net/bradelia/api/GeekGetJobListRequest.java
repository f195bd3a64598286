/*
 * Builds a GET request for the jobs under one brand aggregation, optionally narrowed by city,
 * salary, work experience, top-level industry and a selected position. The result is parsed as a
 * CompanyAggregationResponse. Every parameter is a String field that the caller fills before
 * sending, and all of them carry @Expose.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekGetJobListRequest extends BaseApiRequest<CompanyAggregationResponse> {

    // 品牌id
    @Expose
    public String aggregationId;
    @Expose
    public String lid;
    @Expose
    public String securityId;
    // 职位来源
    @Expose
    public String source;
    // 分页
    @Expose
    public String page;
    // 城市
    @Expose
    public String cityCode;
    //薪资范围
    @Expose
    public String salaryCode;
    //工作经验
    @Expose
    public String experienceCode;
    //顶级行业
    @Expose
    public String position1Code;
    //筛选职位选择
    @Expose
    public String filterPosition;

    /**
     * Takes the callback that receives the CompanyAggregationResponse.
     */
    public GeekGetJobListRequest(HttpCallback<CompanyAggregationResponse> callback) {
        super(callback);
    }

    /**
     * This form takes no callback and calls the superclass's no-argument constructor.
     */
    public GeekGetJobListRequest() {
        super();
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandAggregationJobListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * GETs courseRecommendApi with one exposed page number and parses the reply into
 * GetCourseRecommendResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 课程推荐
 */

public class GetCourseRecommendRequest extends BaseApiRequest<GetCourseRecommendResponse> {

    public GetCourseRecommendRequest(HttpCallback<GetCourseRecommendResponse> callback) {
        super(callback);
    }

    /**
     * Starts at 0 unless the caller sets it; this class adds no paging logic.
     */
    @Expose
    public int page;


    @Override
    public String getUrl() {
        return ApiUrls.courseRecommendApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}

/*
 * Requests one course's details by GET to courseDetailApi, sending courseId and parsing the reply
 * into GetCourseDetailResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetCourseDetailRequest extends BaseApiRequest<GetCourseDetailResponse>  {

    public GetCourseDetailRequest(HttpCallback<GetCourseDetailResponse> callback) {
        super(callback);
    }

    /**
     * If left null, the course id is simply unset; nothing in this class checks it before sending.
     */
    @Expose
    public String courseId;

    @Override
    public String getUrl() {
        return ApiUrls.courseDetailApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

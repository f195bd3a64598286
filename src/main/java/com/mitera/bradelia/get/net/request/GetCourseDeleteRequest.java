/*
 * Sends a POST to courseDeleteApi with one exposed field, courseId, and reads the reply as a bare
 * HttpResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * HttpResponse itself is the reply type, so no course-specific fields are parsed from the answer.
 */
public class GetCourseDeleteRequest extends BaseApiRequest<HttpResponse> {

    public GetCourseDeleteRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Expose
    public String courseId;

    @Override
    public String getUrl() {
        return ApiUrls.courseDeleteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}

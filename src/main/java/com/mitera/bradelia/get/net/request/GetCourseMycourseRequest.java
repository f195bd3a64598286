/*
 * Asks courseMycourseApi by GET for one page, given by the exposed page field, with the reply
 * parsed into GetCourseMycourseResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 查看我已学习的课程
 */

public class GetCourseMycourseRequest extends BaseApiRequest<GetCourseMycourseResponse> {

    public GetCourseMycourseRequest(HttpCallback<GetCourseMycourseResponse> callback) {
        super(callback);
    }

    /**
     * Defaults to 0 when unset; the caller chooses the number and this class does not check it.
     */
    @Expose
    public int page;

    @Override
    public String getUrl() {
        return ApiUrls.courseMycourseApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

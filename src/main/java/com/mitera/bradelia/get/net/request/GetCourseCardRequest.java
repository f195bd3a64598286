/*
 * Fetches a page of course cards for courseId by GET, parsed into GetCourseCardResponse; the
 * unexposed type field picks between two endpoints.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 课代表加课 接口
 */

public class GetCourseCardRequest extends BaseApiRequest<GetCourseCardResponse> {

    public GetCourseCardRequest(HttpCallback<GetCourseCardResponse> callback) {
        super(callback);
    }

    public int type; // 决定请求地址，1 与其他值各对应一个接口
    @Expose
    public String courseId;

    @Expose
    public int page;

    @Override
    public String getUrl() {
        // Example: type 1 gives courseCardBossApi; the default 0, or 2, gives courseCardGeekApi.
        return type == 1 ? ApiUrls.courseCardBossApi : ApiUrls.courseCardGeekApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Posts type and courseId to courseManageShowApi and reads the reply as a plain HttpResponse; both
 * fields carry @Expose and start at 0 and null.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 是否展示加变现课证接口
 */

public class GetCourseManageShowRequest extends BaseApiRequest<HttpResponse> {
    /**
     * No range check: whatever int the caller assigns is sent as is.
     */
    @Expose
    public int type;
    @Expose
    public String courseId;

    public GetCourseManageShowRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.courseManageShowApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}

/*
 * Posts the exposed courseId to courseGainApi and reads the answer as a plain HttpResponse with no
 * subclass fields.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GetCourseGainRequest extends BaseApiRequest<HttpResponse> {

    public GetCourseGainRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Expose
    public String courseId;

    @Override
    public String getUrl() {
        return ApiUrls.courseGainApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

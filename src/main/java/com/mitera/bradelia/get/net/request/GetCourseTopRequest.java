/*
 * Posts cardId and type to courseTopApi, reading the reply as a plain HttpResponse; the fields
 * match GetCourseShowRequest but the address differs.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GetCourseTopRequest extends BaseApiRequest<HttpResponse> {

    public GetCourseTopRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    /**
     * The int type defaults to 0; no value is checked here before sending.
     */
    @Expose
    public int type;
    @Expose
    public String cardId;

    @Override
    public String getUrl() {
        return ApiUrls.courseTopApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

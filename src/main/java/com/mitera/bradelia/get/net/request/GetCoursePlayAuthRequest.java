/*
 * Sends mediaId by GET to getCoursePlayAuthApi; the reply is parsed into GetVideoPlayAuthResponse,
 * a type not specific to courses.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetCoursePlayAuthRequest extends BaseApiRequest<GetVideoPlayAuthResponse> {

    public GetCoursePlayAuthRequest(HttpCallback<GetVideoPlayAuthResponse> callback) {
        super(callback);
    }

    /**
     * The only exposed field; a null id is sent unchanged, with no check here.
     */
    @Expose
    public String mediaId;

    @Override
    public String getUrl() {
        return ApiUrls.getCoursePlayAuthApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Requests playback authorization for a course media item with a GET to ApiUrls.coursePlayAuthApi
 * that carries mediaId, and reads the reply as the shared GetVideoPlayAuthResponse type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;
import com.mitera.bradelia.get.net.request.GetVideoPlayAuthResponse;

import net.bradelia.base.BaseApiRequest;

public class GetCoursePlayAuthRequest extends BaseApiRequest<GetVideoPlayAuthResponse> {

    @Expose
    public String mediaId;

    public GetCoursePlayAuthRequest(HttpCallback<GetVideoPlayAuthResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.coursePlayAuthApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

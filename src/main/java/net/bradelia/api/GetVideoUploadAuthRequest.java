/*
 * Asks for video upload authorization with a GET to ApiUrls.videoUploadAuthApi; the reply type
 * GetVideoAuthResponse is shared with the refresh-auth request.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetVideoUploadAuthRequest extends BaseApiRequest<GetVideoAuthResponse> {
    @Expose
    public String filename;

    public GetVideoUploadAuthRequest(HttpCallback<GetVideoAuthResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.videoUploadAuthApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

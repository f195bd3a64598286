/*
 * Asks for a refreshed video authorization with a GET to ApiUrls.videoRefreshAuthApi, keyed by
 * videoId, and reads the reply as GetVideoAuthResponse, the same type the upload-auth request
 * uses; the constructor only forwards the callback to BaseApiRequest.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetVideoRefreshAuthRequest extends BaseApiRequest<GetVideoAuthResponse> {
    @Expose
    public String videoId;

    public GetVideoRefreshAuthRequest(HttpCallback<GetVideoAuthResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.videoRefreshAuthApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

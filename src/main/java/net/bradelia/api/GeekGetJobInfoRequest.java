/*
 * Builds a GET call to ApiUrls.friendSimpleInfoApi that carries a friend id and a source code, and
 * its reply is GeekGetJobInfoResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekGetJobInfoRequest extends BaseApiRequest<GeekGetJobInfoResponse> {
    /**
     * friendId is a long and friendSource an int, and both default to 0.
     */
    @Expose
    public long friendId;
    @Expose
    public int friendSource;

    public GeekGetJobInfoRequest(HttpCallback<GeekGetJobInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.friendSimpleInfoApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

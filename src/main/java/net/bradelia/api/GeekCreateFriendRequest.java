/*
 * Builds a GET call to ApiUrls.geekFriendAddApi that carries seven @Expose fields, and its reply
 * is typed as GeekCreateFriendResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekCreateFriendRequest extends BaseApiRequest<GeekCreateFriendResponse> {
    @Expose
    public String expectId;
    @Expose
    public String jobId;
    @Expose
    public String lid;
    @Expose
    public String securityId;
    @Expose
    public String friendId;
    /**
     * An int code with no named constants here, so callers choose its values; if it is never set
     * it stays 0.
     */
    @Expose
    public int entrance;
    @Expose
    public String similarPosition;

    /**
     * The only constructor, so every instance is built through the callback form.
     */
    public GeekCreateFriendRequest(HttpCallback<GeekCreateFriendResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekFriendAddApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

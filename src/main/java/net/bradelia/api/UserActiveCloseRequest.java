/*
 * Sends a POST to the user-active delete endpoint carrying the exposed int type, and passes the
 * empty UserActiveCloseResponse to the callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class UserActiveCloseRequest extends BaseApiRequest<UserActiveCloseResponse> {
    /**
     * Defaults to 0 if never assigned.
     */
    @Expose
    public int type;

    public UserActiveCloseRequest(HttpCallback<UserActiveCloseResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.userActiveDeleteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * Describes a call to ApiUrls.colleaguesStatusUpdateApi that sends a colleague record id and an
 * int status, answered with an EmptyResponse through an HttpCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class UpdateColleagueStatusRequest extends BaseApiRequest<EmptyResponse> {
    @Expose
    public long id;
    /**
     * An int code; it is 0 unless set, since the constructor takes only the callback.
     */
    @Expose
    public int status;

    public UpdateColleagueStatusRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.colleaguesStatusUpdateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

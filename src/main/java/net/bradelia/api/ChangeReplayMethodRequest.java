/*
 * Sends a new replyType by POST to ApiUrls.improperChangeTypeApi and receives a
 * ResultStringResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ChangeReplayMethodRequest extends BaseApiRequest<ResultStringResponse> {
    /**
     * A plain int with no named constants in this class; if it is left unset, it is 0.
     */
    @Expose
    public int replyType;

    public ChangeReplayMethodRequest(HttpCallback<ResultStringResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.improperChangeTypeApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

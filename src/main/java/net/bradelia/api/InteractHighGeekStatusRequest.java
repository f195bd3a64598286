/*
 * POST to the interaction high geek status endpoint that sets status and source, answered with a
 * SuccessBooleanResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class InteractHighGeekStatusRequest extends BaseApiRequest<SuccessBooleanResponse> {

    /**
     * Values for status. CLOSE is 0, so a request whose status is never assigned carries CLOSE.
     */
    public static final int CLOSE = 0;
    public static final int OPEN = 1;

    @Expose
    public int status;
    @Expose
    public int source;

    public InteractHighGeekStatusRequest(HttpCallback<SuccessBooleanResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interactionHighGeekStatusApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

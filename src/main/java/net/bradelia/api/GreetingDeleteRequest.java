/*
 * Deletes a custom greeting template with a POST to ApiUrls.greetingCustomDeleteApi, naming it by
 * candidateId and templateId, and gets a SuccessBooleanResponse back.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GreetingDeleteRequest extends BaseApiRequest<SuccessBooleanResponse> {

    /**
     * Both ids are longs and default to 0 when the caller leaves them unset.
     */
    @Expose
    public long candidateId;
    @Expose
    public long templateId;

    public GreetingDeleteRequest(HttpCallback<SuccessBooleanResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.greetingCustomDeleteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

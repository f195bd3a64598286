/*
 * Replaces a custom greeting's text through a POST to ApiUrls.greetingCustomUpdateApi, pairing
 * templateId with the new template string; the reply is the same SuccessBooleanResponse the delete
 * request uses.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GreetingUpdateRequest extends BaseApiRequest<SuccessBooleanResponse> {

    @Expose
    public long templateId;
    /**
     * The new text itself, as opposed to the id above.
     */
    @Expose
    public String template;

    public GreetingUpdateRequest(HttpCallback<SuccessBooleanResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.greetingCustomUpdateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * GET to the interaction high geek endpoint with no fields of its own. The
 * InteractHighGeekResponse result goes to the callback passed to the constructor.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class InteractHighGeekRequest extends BaseApiRequest<InteractHighGeekResponse> {

    public InteractHighGeekRequest(HttpCallback<InteractHighGeekResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interactionHighGeekApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

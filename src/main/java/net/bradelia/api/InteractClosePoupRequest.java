/*
 * POST to the interaction close popup endpoint with no fields of its own, answered with a
 * SuccessBooleanResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class InteractClosePoupRequest extends BaseApiRequest<SuccessBooleanResponse> {

    /**
     * Leaves the callback unset: the empty body runs the superclass no-argument constructor, while
     * the other constructor passes one in.
     */
    public InteractClosePoupRequest() {

    }

    public InteractClosePoupRequest(HttpCallback<SuccessBooleanResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interactionClosePopupApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

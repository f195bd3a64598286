/*
 * POST to the interaction close yellow banner endpoint. It declares no fields of its own and
 * delivers a SuccessBooleanResponse to the callback given at construction.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class InteractCloseYellowBannerRequest extends BaseApiRequest<SuccessBooleanResponse> {

    public InteractCloseYellowBannerRequest(HttpCallback<SuccessBooleanResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interactionCloseYellowApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * Describes a parameterless GET call to the tips bubble endpoint, typed to LiveF1GuideResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class LiveF1GuideRequest extends BaseApiRequest<LiveF1GuideResponse> {

    /**
     * Leaves the callback unset, since it implicitly calls the base class's no-argument
     * constructor instead of passing one.
     */
    public LiveF1GuideRequest() {
    }

    public LiveF1GuideRequest(HttpCallback<LiveF1GuideResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.tipsBubbleApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}

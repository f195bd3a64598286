/*
 * Posts one exposed type value to the position recommend endpoint and reads the reply as
 * BlueRecommandResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class RegisterRecommendRequest extends BaseApiRequest<BlueRecommandResponse> {

    @Expose
    public String type;

    /**
     * Leaves BaseApiRequest to its no-argument constructor, so no callback is attached on this
     * path.
     */
    public RegisterRecommendRequest() {
    }

    public RegisterRecommendRequest(HttpCallback<BlueRecommandResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.positionRecommendApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * Fetches the boss F1 page guide by GET with no parameters, built either with or without a
 * callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetUserF1PageGuideRequest extends BaseApiRequest<GetUserF1PageGuideResponse> {

    /**
     * This form passes nothing to the base; the other hands the callback on.
     */
    public GetUserF1PageGuideRequest() {
    }

    public GetUserF1PageGuideRequest(HttpCallback<GetUserF1PageGuideResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossGuideF1Api;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

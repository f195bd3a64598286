/*
 * Describes a parameterless GET call to the geek view-job guide endpoint, typed to
 * NeedViewJobGuideResponse. Only the URL and method are set here.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class NeedViewJobGuideRequest extends BaseApiRequest<NeedViewJobGuideResponse> {

    public NeedViewJobGuideRequest(HttpCallback<NeedViewJobGuideResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekGuideViewJobApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

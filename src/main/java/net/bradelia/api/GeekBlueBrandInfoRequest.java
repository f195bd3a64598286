/*
 * GET to ApiUrls.dzBrandInfoApi keyed by a single securityId string, with the reply typed as
 * GeekBlueBrandInfoResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekBlueBrandInfoRequest extends BaseApiRequest<GeekBlueBrandInfoResponse> {
    @Expose
    public String securityId;

    public GeekBlueBrandInfoRequest(HttpCallback<GeekBlueBrandInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.dzBrandInfoApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Describes a POST to ApiUrls.brandSeniorReorderApi that carries a brand id and the seniorIds
 * value, with a plain HttpResponse delivered to an ApiRequestCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class UpdateSeniorOrderRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public long brandId;
    /**
     * All ids travel in one String, so the caller must build the ordered sequence into that string
     * before sending.
     */
    @Expose
    public String seniorIds;

    public UpdateSeniorOrderRequest(ApiRequestCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandSeniorReorderApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * Describes one POST to ApiUrls.brandIntroduceSaveApi that carries a brand id and its introduce
 * text. The constructor takes only the callback, so the caller must set both public fields; the
 * reply arrives as a plain HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class UpdateBrandBriefRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public long brandId;
    @Expose
    public String introduce;

    public UpdateBrandBriefRequest(ApiRequestCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandIntroduceSaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * Describes a POST to ApiUrls.brandPictureSaveApi that carries a brand id and the pictures value
 * as one string, with a plain HttpResponse sent to an ApiRequestCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class UpdateCompanyPhotoRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public long brandId;
    /**
     * A single String holds all pictures, so the caller must combine any several values into this
     * one string before sending.
     */
    @Expose
    public String pictures;

    public UpdateCompanyPhotoRequest(ApiRequestCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandPictureSaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

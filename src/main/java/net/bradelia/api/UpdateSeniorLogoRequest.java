/*
 * Describes a POST to ApiUrls.brandSeniorAvatarApi that carries a senior id, a brand id and an
 * avatar string, with a plain HttpResponse delivered to an ApiRequestCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class UpdateSeniorLogoRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public long seniorId;
    @Expose
    public long brandId;
    /**
     * A String that stays null unless assigned after construction; the two ids default to 0.
     */
    @Expose
    public String avatar;

    public UpdateSeniorLogoRequest(ApiRequestCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandSeniorAvatarApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * Describes a POST to ApiUrls.brandSeniorIntroduceApi that carries a senior id, a brand id and the
 * introduce text, with a plain HttpResponse delivered to an ApiRequestCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class UpdateSeniorBriefRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public long seniorId;
    @Expose
    public long brandId;
    /**
     * Null until set; both ids are longs that default to 0.
     */
    @Expose
    public String introduce;

    public UpdateSeniorBriefRequest(ApiRequestCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandSeniorIntroduceApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

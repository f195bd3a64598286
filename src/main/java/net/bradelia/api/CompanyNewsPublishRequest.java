/*
 * Posts a brand news item, given by its source URL, together with the brand's id and name, and
 * hands the reply to the callback as a plain HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class CompanyNewsPublishRequest extends BaseApiRequest<HttpResponse> {
    /**
     * brandId is a string here, unlike the long brand id in CompanyWorkExpPublishRequest.
     */
    @Expose
    public String brandId;
    @Expose
    public String sourceUrl;
    @Expose
    public String brandName;

    public CompanyNewsPublishRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandNewsReleaseApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

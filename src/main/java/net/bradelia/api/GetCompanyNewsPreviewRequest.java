/*
 * GET request to ApiUrls.brandNewsPreviewApi that asks for a preview of a company news item given
 * its source address in sourceUrl; the reply type is GetCompanyNewsPreviewResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetCompanyNewsPreviewRequest extends BaseApiRequest<GetCompanyNewsPreviewResponse> {
    @Expose
    public String sourceUrl;

    public GetCompanyNewsPreviewRequest(HttpCallback<GetCompanyNewsPreviewResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandNewsPreviewApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

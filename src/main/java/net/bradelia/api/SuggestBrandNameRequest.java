/*
 * Describes a GET request for brand-name suggestions matching the company name in comName, typed
 * to SuggestBrandNameResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.ApiRequestCallback;

/**
 * 品牌名称联想
 */
public class SuggestBrandNameRequest extends BaseApiRequest<SuggestBrandNameResponse> {

    @Expose
    public String comName;

    /**
     * Takes an ApiRequestCallback rather than the HttpCallback most requests here accept, and
     * passes it to the base constructor.
     */
    public SuggestBrandNameRequest(ApiRequestCallback<SuggestBrandNameResponse> responseCallback) {
        super(responseCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandNameSuggestApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

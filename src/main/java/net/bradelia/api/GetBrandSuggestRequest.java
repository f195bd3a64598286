/*
 * Describes a GET call to ApiUrls.brandSuggestApi with two @Expose parameters, a brand name and an
 * industry code. Both stay null unless set, and the reply reaches the callback as
 * GetBrandSuggestResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetBrandSuggestRequest extends BaseApiRequest<GetBrandSuggestResponse> {

    /**
     * 品牌名称
     */
    @Expose
    public String name;
    /**
     * 行业Code
     */
    @Expose
    public String industry;

    public GetBrandSuggestRequest(HttpCallback<GetBrandSuggestResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandSuggestApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * GET request to ApiUrls.companySuggestApi that sends a company name and gets suggested companies
 * back as a GetCompanySuggestResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetCompanySuggestRequest extends BaseApiRequest<GetCompanySuggestResponse> {
    @Expose
    public String name;

    public GetCompanySuggestRequest(HttpCallback<GetCompanySuggestResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.companySuggestApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}

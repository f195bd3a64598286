/*
 * Fetches the brand work-taste template list with a GET that sends no fields of its own, and
 * parses the reply into CompanyWorkExpLookOtherResponse for the callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class CompanyWorkExpLookOtherRequest extends BaseApiRequest<CompanyWorkExpLookOtherResponse> {
    public CompanyWorkExpLookOtherRequest(HttpCallback<CompanyWorkExpLookOtherResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandTasteTemplateListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

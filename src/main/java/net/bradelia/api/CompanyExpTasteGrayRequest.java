/*
 * Fetches the brand taste gray data with a GET that sends no fields, and parses it into
 * CompanyExpTasteGrayResponse for the callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class CompanyExpTasteGrayRequest extends BaseApiRequest<CompanyExpTasteGrayResponse> {
    public CompanyExpTasteGrayRequest(HttpCallback<CompanyExpTasteGrayResponse> callback) {
        super(callback);
    }

    /**
     * Builds the request without a callback through the base class's no-argument constructor, so
     * no callback is stored here.
     */
    public CompanyExpTasteGrayRequest() {
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandTasteGrayApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

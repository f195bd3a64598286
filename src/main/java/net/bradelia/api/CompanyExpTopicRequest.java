/*
 * Fetches the brand taste hot topics with a GET that sends no fields, and parses the reply into
 * CompanyExpTopicResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class CompanyExpTopicRequest extends BaseApiRequest<CompanyExpTopicResponse> {
    public CompanyExpTopicRequest(HttpCallback<CompanyExpTopicResponse> callback) {
        super(callback);
    }

    /**
     * Builds the request without a callback through the base class's no-argument constructor.
     */
    public CompanyExpTopicRequest() {
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandTasteHotTopicApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

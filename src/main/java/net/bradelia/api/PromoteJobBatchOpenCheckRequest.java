/*
 * Builds a POST request with no body fields to the promote job check-open endpoint; its callback
 * is typed for PromoteJobBatchOpenCheckResponse, and nothing besides URL and method is overridden.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class PromoteJobBatchOpenCheckRequest extends BaseApiRequest<PromoteJobBatchOpenCheckResponse> {

    public PromoteJobBatchOpenCheckRequest(HttpCallback<PromoteJobBatchOpenCheckResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.promoteJobCheckOpenApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * Sends a securityId in a GET to the match item job endpoint. The server answers with the matching
 * job id, parsed into GetMatchItemJobResponse and handed to the constructor's callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetMatchItemJobRequest extends BaseApiRequest<GetMatchItemJobResponse> {

    @Expose
    public String securityId;

    public GetMatchItemJobRequest(HttpCallback<GetMatchItemJobResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.matchItemJobApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

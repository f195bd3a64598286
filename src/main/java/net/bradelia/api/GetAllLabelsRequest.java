/*
 * Sends a GET to ApiUrls.userMarkLabelsApi with no parameters declared here, unlike
 * GetAllLabelsAndNoteRequest, which sends a friend id and source, and results arrive as
 * GetAllLabelsResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetAllLabelsRequest extends BaseApiRequest<GetAllLabelsResponse> {

    public GetAllLabelsRequest(HttpCallback<GetAllLabelsResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.userMarkLabelsApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Parameterless GET to ApiUrls.friendFilterLabelsApi for filter labels, answered with
 * GetFilterLabelsResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetFilterLabelsRequest extends BaseApiRequest<GetFilterLabelsResponse> {

    /**
     * This is the only constructor, so each instance is built with a callback for the base class.
     */
    public GetFilterLabelsRequest(HttpCallback<GetFilterLabelsResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.friendFilterLabelsApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

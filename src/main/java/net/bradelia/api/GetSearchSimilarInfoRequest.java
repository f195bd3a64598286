/*
 * Describes a GET request to ApiUrls.bossSearchSimilarInfoApi. The one value it carries is
 * securityId, a string the caller sets before sending. The reply is typed as
 * GetSearchSimilarInfoResponse and goes to the constructor's callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetSearchSimilarInfoRequest extends BaseApiRequest<GetSearchSimilarInfoResponse> {
    @Expose
    public String securityId;

    public GetSearchSimilarInfoRequest(HttpCallback<GetSearchSimilarInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossSearchSimilarInfoApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Reports a completed share with a GET to ApiUrls.wjdWxShareCompleteApi, keyed by securityId, and
 * reads a GetWxShareCompleteResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetWxShareCompleteRequest extends BaseApiRequest<GetWxShareCompleteResponse> {

    // Deprecated
    @Expose
    @Deprecated
    public int shareType;

    @Expose
    public String securityId;

    public GetWxShareCompleteRequest(HttpCallback<GetWxShareCompleteResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.wjdWxShareCompleteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

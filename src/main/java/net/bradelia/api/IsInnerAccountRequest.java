/*
 * GET to the inner account check endpoint with no fields of its own. The InnerAccountResponse
 * result goes to the callback given to the constructor.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class IsInnerAccountRequest extends BaseApiRequest<InnerAccountResponse> {
    public IsInnerAccountRequest(HttpCallback<InnerAccountResponse> callBack) {
        super(callBack);
    }

    @Override
    public String getUrl() {
        return ApiUrls.innerAccountCheckApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Sends a POST that carries no fields of its own to ApiUrls.forgetWalletPasswordApi; the callback
 * given to the constructor goes to BaseApiRequest and is typed for a SuccessBooleanResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class FreezeAccountRequest extends BaseApiRequest<SuccessBooleanResponse> {
    public FreezeAccountRequest(HttpCallback<SuccessBooleanResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.forgetWalletPasswordApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

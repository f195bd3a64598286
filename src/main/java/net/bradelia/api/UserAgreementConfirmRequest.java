/*
 * Posts the user's agreement confirmation with no fields of its own and reports back through a
 * generic SuccessResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class UserAgreementConfirmRequest extends BaseApiRequest<SuccessResponse> {
    /**
     * The class declares no fields, so the callback is the only thing a caller supplies.
     */
    public UserAgreementConfirmRequest(HttpCallback<SuccessResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.agreementAgreeApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * Requests the agreement update tip by GET with no parameters; the reply fills
 * GetUserAgreementPopupResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetUserAgreementPopupRequest extends BaseApiRequest<GetUserAgreementPopupResponse> {

    /**
     * Empty constructor; no callback reaches the base from here.
     */
    public GetUserAgreementPopupRequest() {
    }

    @Override
    public String getUrl() {
        return ApiUrls.agreementUpdateTipApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

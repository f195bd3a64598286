/*
 * Parameterless GET to the bottom buttons endpoint; no constructor is declared, so the base
 * class's no-argument one runs.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetUserBottomBtnsRequest extends BaseApiRequest<GetUserBottomBtnsResponse> {

    @Override
    public String getUrl() {
        return ApiUrls.bottomButtonsApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

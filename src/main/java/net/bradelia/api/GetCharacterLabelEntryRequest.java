/*
 * GET request to ApiUrls.traitTipApi for trait tips tied to one expectation id.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetCharacterLabelEntryRequest extends BaseApiRequest<GetCharacterLabelEntryResponse> {
    @Expose
    public long expectId;

    /**
     * Takes no callback, so the base class is built through its no-argument constructor.
     */
    public GetCharacterLabelEntryRequest() {
    }

    @Override
    public String getUrl() {
        return ApiUrls.traitTipApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

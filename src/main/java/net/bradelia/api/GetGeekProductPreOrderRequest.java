/*
 * The only POST among these requests: it sends three exposed strings, source, productType and
 * encryptPriceId, to ApiUrls.productPreOrderApi and expects a GetPreOrderResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetGeekProductPreOrderRequest extends BaseApiRequest<GetPreOrderResponse> {

    /**
     * All three fields are Strings, so an unset one is null rather than empty.
     */
    @Expose
    public String source;

    @Expose
    public String productType;

    @Expose
    public String encryptPriceId;

    public GetGeekProductPreOrderRequest(HttpCallback<GetPreOrderResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.productPreOrderApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

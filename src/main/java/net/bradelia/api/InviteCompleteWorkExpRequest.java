/*
 * POST to the brand taste interest add endpoint for one brand. The callback receives a plain
 * HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class InviteCompleteWorkExpRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public String brandId;

    /**
     * Stores the brand id exactly as passed, null or empty included.
     */
    public InviteCompleteWorkExpRequest(HttpCallback<HttpResponse> callback, String brandId) {
        super(callback);
        this.brandId = brandId;
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandTasteInterestAddApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

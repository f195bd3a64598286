/*
 * POSTs a brand id and a senior id to the brand senior delete endpoint, typing the result as
 * HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class DeleteSeniorRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public long brandId;
    @Expose
    public long seniorId;

    /**
     * Takes an ApiRequestCallback. Both long ids hold 0 until the caller sets them.
     */
    public DeleteSeniorRequest(ApiRequestCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandSeniorDeleteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

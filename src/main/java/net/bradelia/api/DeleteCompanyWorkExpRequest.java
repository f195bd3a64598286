/*
 * POSTs one brandWorkTasteId to the brand taste delete endpoint, typing the result as
 * HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class DeleteCompanyWorkExpRequest extends BaseApiRequest<HttpResponse> {
    /**
     * A long, so it holds 0 if the caller never sets it.
     */
    @Expose
    public long brandWorkTasteId;

    public DeleteCompanyWorkExpRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandTasteDeleteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * POSTs one int status to ApiUrls.setUnhandleAutoMarkApi, with the result typed as a plain
 * HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class SetUnhandleAutoMarkRequest extends BaseApiRequest<HttpResponse> {
    /**
     * Stays 0 unless the caller sets it before sending.
     */
    @Expose
    public int status;

    public SetUnhandleAutoMarkRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.setUnhandleAutoMarkApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

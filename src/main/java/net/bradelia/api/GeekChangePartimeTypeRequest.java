/*
 * GET to ApiUrls.parttimeUpdateApi naming one expect by expectId; the reply is typed only as a
 * base HttpResponse, so no typed payload comes back.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GeekChangePartimeTypeRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public long expectId;

    public GeekChangePartimeTypeRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.parttimeUpdateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

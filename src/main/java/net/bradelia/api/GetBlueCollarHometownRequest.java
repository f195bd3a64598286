/*
 * A GET to the hometown update endpoint carrying one long hometown value, 0 unless set. Unlike
 * most requests here, it takes an ApiRequestCallback rather than an HttpCallback and gives it
 * straight to the base constructor.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.ApiRequestCallback;

public class GetBlueCollarHometownRequest extends BaseApiRequest<GetBlueCollorHomeResponse> {
    @Expose
    public long hometown;

    public GetBlueCollarHometownRequest(ApiRequestCallback<GetBlueCollorHomeResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.hometownUpdateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

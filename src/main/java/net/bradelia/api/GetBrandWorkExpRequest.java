/*
 * Describes a GET call to ApiUrls.brandTasteQueryApi carrying one @Expose brandId. That field is
 * null until set, and the reply is typed as GetBrandWorkExpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetBrandWorkExpRequest extends BaseApiRequest<GetBrandWorkExpResponse> {

    @Expose
    public String brandId;

    public GetBrandWorkExpRequest(HttpCallback<GetBrandWorkExpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandTasteQueryApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

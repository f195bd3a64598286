/*
 * GET request for brand-company details. Its only field is sourceType, a string sent exactly as
 * the caller sets it.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BrandComGetDetailRequest extends BaseApiRequest<BrandComGetDetailResponse> {

    @Expose
    public String sourceType;

    public BrandComGetDetailRequest(HttpCallback<BrandComGetDetailResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // There is no role branch here: every user hits the same brandComDetailApi endpoint.
        return ApiUrls.brandComDetailApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}

/*
 * Sends one brandId by POST to ApiUrls.brandRcdCloseApi and gets a generic SuccessResponse back.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BrandRcdCloseRequest extends BaseApiRequest<SuccessResponse> {
    /**
     * Because this is a primitive long, an id that is never set is 0, not null, and nothing here
     * guards against that.
     */
    @Expose
    public long brandId;

    public BrandRcdCloseRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandRcdCloseApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

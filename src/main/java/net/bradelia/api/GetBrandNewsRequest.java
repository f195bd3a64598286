/*
 * Describes a GET call to ApiUrls.brandNewsListApi that sends one @Expose parameter, brandId,
 * which stays null unless the caller sets it. The reply arrives typed as GetBrandNewsResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetBrandNewsRequest extends BaseApiRequest<GetBrandNewsResponse> {
    @Expose
    public String brandId;

    public GetBrandNewsRequest(HttpCallback<GetBrandNewsResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandNewsListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

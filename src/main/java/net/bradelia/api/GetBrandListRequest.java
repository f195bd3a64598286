/*
 * Describes a paged GET call to ApiUrls.brandListApi. page and filterParams are the only @Expose
 * parameters; they stay 0 and null until the caller sets them.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetBrandListRequest extends BaseApiRequest<GetBrandListResponse> {

    /**
     * 页码
     */
    @Expose
    public int page;

    /**
     * 筛选项
     */
    @Expose
    public String filterParams;

    /**
     * Builds a request without a callback, calling the base class's no-argument constructor.
     */
    public GetBrandListRequest() {
    }

    public GetBrandListRequest(HttpCallback<GetBrandListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

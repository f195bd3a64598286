/*
 * Describes a GET call to ApiUrls.brandRcdListApi that carries filter, sort, industry, stage,
 * scale, page and source as @Expose fields. Every field is a string except page, an int that
 * starts at 0. Nothing here checks or defaults them, so the caller sets each one before sending.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetBrandRcdListRequest extends BaseApiRequest<GetBrandRcdListResponse> {
    @Expose
    public String filterTag;
    @Expose
    public String sortTag;
    @Expose
    public String industry;
    @Expose
    public String stage;
    @Expose
    public String scale;
    @Expose
    public int page;
    @Expose
    public String source;

    public GetBrandRcdListRequest(HttpCallback<GetBrandRcdListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandRcdListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

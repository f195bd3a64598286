/*
 * Sends a GET to ApiUrls.adActivityApi typed to GetAdvBannerListResponse, and offers two
 * constructors: one takes the callback and one takes nothing.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取广告列表接口
 */
public class GetAdvBannerListRequest extends BaseApiRequest<GetAdvBannerListResponse> {
    /**
     * Builds the request without passing a callback to the superclass; the implicit super() call
     * runs instead.
     */
    public GetAdvBannerListRequest() {
    }

    public GetAdvBannerListRequest(HttpCallback<GetAdvBannerListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.adActivityApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * GET request to ApiUrls.jobManageItemBannerApi with no parameters, offered with or without a
 * callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取道具 Banner 列表
 */
public class GetItemBannerRequest extends BaseApiRequest<GetItemBannerResponse> {

    /**
     * Calls BaseApiRequest's no-argument constructor, so no callback is attached. Use the other
     * constructor when the caller needs the GetItemBannerResponse.
     */
    public GetItemBannerRequest() {
        super();
    }

    public GetItemBannerRequest(HttpCallback<GetItemBannerResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobManageItemBannerApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

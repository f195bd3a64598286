/*
 * Describes a GET request with no parameters to ApiUrls.brandGuessListApi, typed to
 * GetRecommendBrandResponse. Its only constructor needs an HttpCallback and passes it to the base
 * class.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * File Description: 公司推荐接口
 */
public class GetRecommendBrandRequest extends BaseApiRequest<GetRecommendBrandResponse> {

    public GetRecommendBrandRequest(HttpCallback<GetRecommendBrandResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandGuessListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

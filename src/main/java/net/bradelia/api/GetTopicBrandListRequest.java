/*
 * Describes a parameterless GET request for the brand Q&A list at
 * ApiUrls.geekBrandTopicBrandListApi. The result is typed as GetTopicBrandListResponse and goes to
 * the constructor's callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 品牌问答列表
 */

public class GetTopicBrandListRequest extends BaseApiRequest<GetTopicBrandListResponse> {

    public GetTopicBrandListRequest(HttpCallback<GetTopicBrandListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekBrandTopicBrandListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

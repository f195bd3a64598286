/*
 * Describes a parameterless GET request for the themed Q&A list at
 * ApiUrls.geekBrandQaThemeListApi. The result is typed as GetThemeListResponse and reaches the
 * constructor's callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取主题问答列表
 */

public class GetThemeListRequest extends BaseApiRequest<GetThemeListResponse> {

    public GetThemeListRequest(HttpCallback<GetThemeListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekBrandQaThemeListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

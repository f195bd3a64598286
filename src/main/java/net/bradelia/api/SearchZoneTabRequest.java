/*
 * GETs the list of search zone tabs from ApiUrls.searchTopicListApi with no parameters of its own.
 * Like SearchZoneJobRequest, it overrides cancelRequest with an empty body.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @Description 搜索-专区-查询列表
 */
public class SearchZoneTabRequest extends BaseApiRequest<SearchZoneTabResponse> {
    public SearchZoneTabRequest(HttpCallback<SearchZoneTabResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.searchTopicListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    @Override
    public void cancelRequest() {
        // 不执行取消
    }
}

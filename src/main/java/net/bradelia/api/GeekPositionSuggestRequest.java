/*
 * GET for the keyword drop-down suggestions on the geek search page. It sends the typed query and
 * its type name, and the reply is GeekSuggestResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 描述:牛人端搜索页面关键词下拉提示接口
 */
public class GeekPositionSuggestRequest extends BaseApiRequest<GeekSuggestResponse> {
    // 搜索内容
    @Expose
    public String query;
    // query名称
    @Expose
    public String type;

    /**
     * Takes the callback that receives GeekSuggestResponse.
     */
    public GeekPositionSuggestRequest(HttpCallback<GeekSuggestResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.positionSuggestApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}

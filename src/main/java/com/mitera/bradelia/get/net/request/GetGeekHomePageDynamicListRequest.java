/*
 * GET request for a user's home-page post list, sending the Expose-marked user id, cursor and type
 * to the endpoint from the config package's ApiUrls; results go to a
 * GetGeekHomePageDynamicListResponse callback.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 个人主页的动态列表，contentId 为上一页最后一条（第一页为空）
 */
public class GetGeekHomePageDynamicListRequest extends BaseApiRequest<GetGeekHomePageDynamicListResponse> {

    /**
     * Identifies whose home page is listed; it stays fixed while contentId moves page by page.
     */
    @Expose
    public String geekId;

    @Expose
    public String contentId;

    @Expose
    public int type;

    public GetGeekHomePageDynamicListRequest(HttpCallback<GetGeekHomePageDynamicListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.homeGeekDynamicListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * GETs customizePageListApi with two ids, naviId and tabId, plus a page size and number, parsing
 * the reply into GetCustomizePageListResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 自定义页面, 按 tab 和导航分页查询列表
 */

public class GetCustomizePageListRequest extends BaseApiRequest<GetCustomizePageListResponse>  {

    public GetCustomizePageListRequest(HttpCallback<GetCustomizePageListResponse> callback) {
        super(callback);
    }

    /**
     * naviId and tabId share their names with fields of GetCustomizePageResponse's NaviListBean
     * and TabListBean.
     */
    @Expose
    public String naviId;

    @Expose
    public String tabId;

    /**
     * Both pageSize and page start at 0; this class fills in no default size.
     */
    @Expose
    public int pageSize;

    @Expose
    public int page;

    @Override
    public String getUrl() {
        return ApiUrls.customizePageListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

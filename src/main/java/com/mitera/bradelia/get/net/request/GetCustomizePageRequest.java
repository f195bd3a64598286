/*
 * GETs customizePageApi with one id and parses the reply into GetCustomizePageResponse, whose
 * tabId and naviId values match the fields GetCustomizePageListRequest sends.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 自定义页面, 根据自定义页面id, 查询子tab
 */

public class GetCustomizePageRequest extends BaseApiRequest<GetCustomizePageResponse>  {

    public GetCustomizePageRequest(HttpCallback<GetCustomizePageResponse> callback) {
        super(callback);
    }

    /**
     * Sent as is; a null id is not checked here.
     */
    @Expose
    public String id;

    @Override
    public String getUrl() {
        return ApiUrls.customizePageApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Requests one page of the waiting-for-reply list by GET. The caller can use the hasMore flag in
 * GetWait4YouListResponse to decide whether to request page + 1.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 等你来回复列表请求
 */

public class GetWait4YouListRequest extends BaseApiRequest<GetWait4YouListResponse> {
    @Expose
    public int page;//页数

    /**
     * The override is empty, so a cancel call on this request does nothing in this class.
     */
    @Override
    public void cancelRequest() {
    }

    public GetWait4YouListRequest(HttpCallback<GetWait4YouListResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.getWait4YouListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

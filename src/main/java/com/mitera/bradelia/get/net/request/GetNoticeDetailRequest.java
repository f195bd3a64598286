/*
 * Describes a GET to ApiUrls.noticeDetailApi for the notice identified by noticeId, qualified by a
 * type, with the reply typed as GetNoticeDetailResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetNoticeDetailRequest extends BaseApiRequest<GetNoticeDetailResponse> {

    @Expose
    public String noticeId;//通知ID
    /**
     * Here type is a String, unlike the int type fields in sibling requests, so it is null unless
     * assigned.
     */
    @Expose
    public String type; // 类型

    public GetNoticeDetailRequest(HttpCallback<GetNoticeDetailResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.noticeDetailApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Describes a POST to the config package's ApiUrls.connectGeekReplyNoticeApi that answers a notice
 * with a status string, with the reply typed as plain HttpResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * @describe 回复通知
 */
public class GetReplayNoticeRequest extends BaseApiRequest<HttpResponse> {
    /**
     * No constructor is declared, so the implicit one calls the base class's no-argument
     * constructor, and no callback is supplied at creation.
     */
    @Expose
    public String noticeId;
    @Expose
    public String status;//回复结果

    @Override
    public String getUrl() {
        return ApiUrls.connectGeekReplyNoticeApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}

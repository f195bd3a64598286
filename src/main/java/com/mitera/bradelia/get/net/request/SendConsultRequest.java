/*
 * POSTs a consultation to the send-consult endpoint and receives a SendConsultResponse. It sends
 * positionId and bossId together with the question text, introduction and advantage.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 发送咨询
 */

public class SendConsultRequest extends BaseApiRequest<SendConsultResponse> {

    @Expose
    public String positionId;
    @Expose
    public String bossId;
    @Expose
    public String questionDesc;
    @Expose
    public String introduction;
    @Expose
    public String advantage;

    public SendConsultRequest(HttpCallback<SendConsultResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.sendConsultApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

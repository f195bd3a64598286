/*
 * Sends a schedule card into a chat by POSTing scheduleId and chatId to the schedule-card
 * endpoint. The reply type is EmptyResponse, so the callback learns only whether the call
 * completed.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.api.EmptyResponse;
import net.bradelia.base.BaseApiRequest;

/**
 * 日程卡片发送接口
 */

public class SendScheduleCardRequest extends BaseApiRequest<EmptyResponse> {

    @Expose
    public String scheduleId;
    /**
     * Primitive long, so a chat ID that is never set reads as 0.
     */
    @Expose
    public long chatId;

    public SendScheduleCardRequest(HttpCallback<EmptyResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.sendScheduleCardApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * Describes a GET to ApiUrls.scheduleCardApi for the schedule card of the chat named by chatId,
 * with the reply typed as GetScheduleCardResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @describe 获取日程会话卡片
 */
public class GetScheduleCardRequest extends BaseApiRequest<GetScheduleCardResponse> {

    /**
     * chatId is a long and is 0 if it is never set.
     */
    @Expose
    public long chatId; //会话id

    public GetScheduleCardRequest(HttpCallback<GetScheduleCardResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.scheduleCardApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * GETs the remaining balance of search chat cards as a BossSearchChatCardResponse; the request
 * declares no fields, so it adds no parameters.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取搜索发起聊天卡片余额
 */

public class BossSearchChatCardRequest extends BaseApiRequest<BossSearchChatCardResponse> {

    public BossSearchChatCardRequest(HttpCallback<BossSearchChatCardResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.searchChatCardRemainApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

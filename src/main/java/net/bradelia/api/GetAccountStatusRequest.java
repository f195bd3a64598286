/*
 * Sends a POST to ApiUrls.accountStatusApi with no fields of its own, and the callback receives a
 * GetAccountStatusResponse carrying password and WeChat binding details.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取帐号状态
 */
public class GetAccountStatusRequest extends BaseApiRequest<GetAccountStatusResponse>{

    public GetAccountStatusRequest(HttpCallback<GetAccountStatusResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.accountStatusApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

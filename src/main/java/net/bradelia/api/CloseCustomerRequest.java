/*
 * Sends a POST to the session-close endpoint with no body fields of its own, and hands the reply
 * to the callback as a SuccessResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 密聊关闭服务
 */
public class CloseCustomerRequest extends BaseApiRequest<SuccessResponse> {

    public CloseCustomerRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.closeSessionApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * Sends a POST to ApiUrls.smsNoticeActivateApi with no fields of its own to activate SMS
 * protection, and the result comes back as a SuccessResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @Description 短信保护  激活
 */
public class SmsItemActivateRequest extends BaseApiRequest<SuccessResponse> {
    public SmsItemActivateRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.smsNoticeActivateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

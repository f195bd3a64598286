/*
 * Sends a GET to ApiUrls.getTicketApi and parses the reply as GetWebTokenResponse; it declares no
 * fields of its own, and the constructor just forwards the callback to BaseApiRequest.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 获取ticket
 */
public class GetWebTokenRequest extends BaseApiRequest<GetWebTokenResponse> {
    public GetWebTokenRequest(HttpCallback<GetWebTokenResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.getTicketApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

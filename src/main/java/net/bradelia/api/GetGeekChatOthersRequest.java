/*
 * Sends accountType and securityId in a GET to ApiUrls.geekChatOtherBossesApi and reads the reply
 * as GetGeekChatOthersResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

public class GetGeekChatOthersRequest extends BaseApiRequest<GetGeekChatOthersResponse> {
    @Expose
    public String accountType;
    @Expose
    public String securityId;

    /**
     * Unlike the requests around it, this constructor takes an ApiRequestCallback rather than an
     * HttpCallback.
     */
    public GetGeekChatOthersRequest(ApiRequestCallback<GetGeekChatOthersResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekChatOtherBossesApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

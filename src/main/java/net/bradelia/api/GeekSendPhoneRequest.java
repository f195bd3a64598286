/*
 * POSTs a send-phone action for the chat identified by lid and securityId, with oneKeyType
 * choosing its variant. The reply is GeekSendPhoneResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekSendPhoneRequest extends BaseApiRequest<GeekSendPhoneResponse> {
    @Expose
    public String lid;
    @Expose
    public String securityId;
    /**
     * An int that is sent as 0 when unset.
     */
    @Expose
    public int oneKeyType;

    public GeekSendPhoneRequest(HttpCallback<GeekSendPhoneResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekSendPhoneApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * Asks ApiUrls.notifyQrUrlApi over GET for a notification QR code, with the reply parsed as
 * GetWechatNotifyQrResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetWechatNotifyQrRequest extends BaseApiRequest<GetWechatNotifyQrResponse> {
    /**
     * The one Gson-exposed field; it stays null until the caller sets it.
     */
    @Expose
    public String source;

    public GetWechatNotifyQrRequest(HttpCallback<GetWechatNotifyQrResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.notifyQrUrlApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

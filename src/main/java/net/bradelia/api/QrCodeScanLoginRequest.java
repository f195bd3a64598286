/*
 * Posts a scanned qrId and an int loginType to the QR login endpoint; the callback is typed for
 * SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class QrCodeScanLoginRequest extends BaseApiRequest<SuccessResponse> {

    @Expose
    public String qrId;
    /**
     * loginType is a primitive int, so it is sent as 0 when not set.
     */
    @Expose
    public int loginType;

    public QrCodeScanLoginRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.qrLoginApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

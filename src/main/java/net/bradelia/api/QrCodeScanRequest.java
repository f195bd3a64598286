/*
 * Posts a qrId, action_id and editType, all strings, to the QR web scan edit endpoint; the
 * callback is typed for SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class QrCodeScanRequest extends BaseApiRequest<SuccessResponse> {

    @Expose
    public String qrId;
    @Expose
    public String action_id;
    @Expose
    public String editType;

    public QrCodeScanRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.qrWebScanEditApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

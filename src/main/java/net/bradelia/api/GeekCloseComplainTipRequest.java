/*
 * GET to ApiUrls.geekF1CloseComplainTipApi with one int complainType, answered by a
 * GeekCloseComplainTipResponse, the same reply type GeekClosePartimeGuideTipRequest uses.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekCloseComplainTipRequest extends BaseApiRequest<GeekCloseComplainTipResponse> {
    @Expose
    public int complainType;

    public GeekCloseComplainTipRequest(HttpCallback<GeekCloseComplainTipResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekF1CloseComplainTipApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

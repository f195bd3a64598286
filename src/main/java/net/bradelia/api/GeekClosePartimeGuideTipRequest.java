/*
 * GET to ApiUrls.f1TipCloseApi with one int type; it reuses GeekCloseComplainTipResponse as its
 * reply type rather than a class of its own.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekClosePartimeGuideTipRequest extends BaseApiRequest<GeekCloseComplainTipResponse> {
    @Expose
    public int type;

    public GeekClosePartimeGuideTipRequest(HttpCallback<GeekCloseComplainTipResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.f1TipCloseApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

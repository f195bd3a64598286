/*
 * Builds a GET call to ApiUrls.geekF1ComplainTipApi whose reply is typed as
 * GeekComplainTipResponse, and it has no fields of its own to send.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 投诉文案接口
 */
public class GeekComplainTipRequest extends BaseApiRequest<GeekComplainTipResponse> {

    /**
     * Builds the request without a callback, for callers that attach none.
     */
    public GeekComplainTipRequest() {
    }

    public GeekComplainTipRequest(HttpCallback<GeekComplainTipResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekF1ComplainTipApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

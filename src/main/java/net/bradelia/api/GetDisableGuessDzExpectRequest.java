/*
 * Parameterless GET to ApiUrls.disableGuessDzExpectApi, answered with
 * GetDisableGuessDzExpectResponse; the class holds no fields, so callers set nothing before
 * sending.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 检查能否创建猜你想要
 */

public class GetDisableGuessDzExpectRequest extends BaseApiRequest<GetDisableGuessDzExpectResponse> {

    /**
     * This is the only constructor, so a callback is always handed to the base class.
     */
    public GetDisableGuessDzExpectRequest(HttpCallback<GetDisableGuessDzExpectResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.disableGuessDzExpectApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Describes a parameterless GET request for the direct-hire ticket at ApiUrls.dzTokenApi. The
 * result is typed as GetTicketForDirectHiresResponse and is delivered to the callback passed to
 * the constructor.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取直招的票
 */

public class GetTicketForDirectHiresRequest extends BaseApiRequest<GetTicketForDirectHiresResponse> {

    public GetTicketForDirectHiresRequest(HttpCallback<GetTicketForDirectHiresResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.dzTokenApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Queries the result of a payment with a GET that sends the bzbParam string. The reply is parsed
 * into GetPaySuccessResultResponse, which says which kind of business was paid for and where to go
 * next.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetPaySuccessResultRequest extends BaseApiRequest<GetPaySuccessResultResponse> {
    @Expose
    public String bzbParam;

    public GetPaySuccessResultRequest(HttpCallback<GetPaySuccessResultResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bzbQueryApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Requests a page of the v2 mate list with a GET that sends page, pageSize and queryParams. The
 * request is sent alone or placed inside GetMateListBatchRequest.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetMateListV2Request extends BaseApiRequest<GetMateListV2Response> {

    /**
     * Passes no callback, which suits the request's use as a sub-request inside
     * GetMateListBatchRequest.
     */
    public GetMateListV2Request() {
        super();
    }

    public GetMateListV2Request(HttpCallback<GetMateListV2Response> httpCallback) {
        super(httpCallback);
    }

    @Expose
    public int page;
    @Expose
    public int pageSize;
    @Expose
    public String queryParams;

    @Override
    public String getUrl() {
        return ApiUrls.mateListV2Api;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

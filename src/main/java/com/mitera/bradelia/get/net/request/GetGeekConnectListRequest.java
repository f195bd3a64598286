/*
 * Describes a GET for the connect list, filtered by two tag strings and paged by page and
 * pageSize. The reply is delivered as GetGeekConnectListResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetGeekConnectListRequest extends BaseApiRequest<GetGeekConnectListResponse> {

    public GetGeekConnectListRequest(HttpCallback<GetGeekConnectListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_GEEK_CONNECT_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    @Expose
    public String commonTags;

    @Expose
    public String otherTags;

    /**
     * page and pageSize are ints, so each is 0 when left unset, and the tag strings are null.
     */
    @Expose
    public int page;

    @Expose
    public int pageSize;
}

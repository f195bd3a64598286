/*
 * GETs discoverIndexApi with an offset and a page number, parsing the reply into
 * GetDiscoverIndexResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 首页 最新文章
 */

public class GetDiscoverIndexRequest extends BaseApiRequest<GetDiscoverIndexResponse> {

    public GetDiscoverIndexRequest(HttpCallback<GetDiscoverIndexResponse> callback) {
        super(callback);
    }

    /**
     * offset and page are separate exposed fields, both 0 by default, so one may be set while the
     * other stays 0.
     */
    @Expose
    public int offset;

    @Expose
    public int page;

    @Override
    public String getUrl() {
        return ApiUrls.discoverIndexApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

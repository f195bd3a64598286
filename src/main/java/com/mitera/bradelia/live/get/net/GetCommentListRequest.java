/*
 * Describes the GET call for a page of comments on one record. @Expose marks the fields Gson
 * includes when it serializes only exposed fields.
 */
package com.mitera.bradelia.live.get.net;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetCommentListRequest extends BaseApiRequest<GetCommentListResponse> {

    @Expose
    public String recordId;
    @Expose
    public int page;
    /**
     * Defaults to 20 items per page unless the caller sets another size.
     */
    @Expose
    public int pageSize = 20;

    public GetCommentListRequest(HttpCallback<GetCommentListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.URL_GET_COMMENT_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Describes a GET match list query whose endpoint is supplied by the caller instead of read from
 * ApiUrls, so one class can serve any match list URL handed to it, with query as the only exposed
 * field.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class QueryMatchListRequest extends BaseApiRequest<QueryMatchListResponse> {
    public String url;

    @Expose
    public String query;

    public QueryMatchListRequest(String url, HttpCallback<QueryMatchListResponse> httpCallback) {
        super(httpCallback);
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Describes a GET call to the geek trait query endpoint whose reply is parsed as
 * QueryGeekTraitResponse; position is the only exposed field, and the callback passed in goes
 * straight to BaseApiRequest.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class QueryGeekTraitRequest extends BaseApiRequest<QueryGeekTraitResponse> {

    @Expose
    public long position;

    public QueryGeekTraitRequest(HttpCallback<QueryGeekTraitResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekTraitQueryApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

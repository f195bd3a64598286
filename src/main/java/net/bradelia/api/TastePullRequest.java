/*
 * Describes a GET that pulls the brand editor's taste data, with one int parameter src, typed to
 * TastePullResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 品牌小编口味拉取
 */
public class TastePullRequest extends BaseApiRequest<TastePullResponse> {

    /**
     * Holds 0 when the caller does not assign it.
     */
    @Expose
    public int src;

    public TastePullRequest(HttpCallback<TastePullResponse> responseCallback) {
        super(responseCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandTastePullApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Describes a GET call to the link-resolve endpoint carrying one url field, with its callback
 * typed to LinkResolveResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class LinkResolveRequest extends BaseApiRequest<LinkResolveResponse> {

    @Expose
    public String url;

    public LinkResolveRequest(HttpCallback<LinkResolveResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.linkResolveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

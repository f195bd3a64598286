/*
 * Builds a GET call to ApiUrls.geekTagJobApi that carries a tag and a page number, and its reply
 * is GeekGetJobListByJobTagResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekGetJobListByJobTagRequest extends BaseApiRequest<GeekGetJobListByJobTagResponse> {
    /**
     * tag and page are ints with no named constants here, and both default to 0.
     */
    @Expose
    public int tag;
    @Expose
    public int page;

    public GeekGetJobListByJobTagRequest(HttpCallback<GeekGetJobListByJobTagResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekTagJobApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

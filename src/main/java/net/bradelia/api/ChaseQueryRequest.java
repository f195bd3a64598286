/*
 * Sends one bossId by GET to ApiUrls.chaseChatQueryApi, answered by a ChaseQueryRespone.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ChaseQueryRequest extends BaseApiRequest<ChaseQueryRespone> {
    @Expose
    public long bossId;

    public ChaseQueryRequest(HttpCallback<ChaseQueryRespone> callback) {
        super(callback);
    }

    /**
     * The form without a callback; it relies on BaseApiRequest's no-argument constructor, and
     * bossId stays 0 until it is set.
     */
    public ChaseQueryRequest() {
    }

    @Override
    public String getUrl() {
        return ApiUrls.chaseChatQueryApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

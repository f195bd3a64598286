/*
 * Posts a single int source to sessionCreateApi and hands the CheckWisdomResponse reply to the
 * callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * The URL is sessionCreateApi; go by that constant rather than the class name when tracing which
 * server call this makes.
 */
public class CheckWisdomRequest extends BaseApiRequest<CheckWisdomResponse> {

    /**
     * 当前来源
     */
    @Expose
    public int source;

    /**
     * source is an int, so if the caller never sets it, it holds 0.
     */
    public CheckWisdomRequest(HttpCallback<CheckWisdomResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.sessionCreateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

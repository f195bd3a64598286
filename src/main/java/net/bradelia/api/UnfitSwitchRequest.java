/*
 * Describes a GET carrying an int open for the unfit-label switch, whose reply is a
 * ResultStringResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取普通为/不适合标签的开关状态
 */
public class UnfitSwitchRequest extends BaseApiRequest<ResultStringResponse> {
    /**
     * Primitive int, so open holds 0 if the caller leaves it unset.
     */
    @Expose
    public int open;

    public UnfitSwitchRequest(HttpCallback<ResultStringResponse> responseCallback) {
        super(responseCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.improperSwitchApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

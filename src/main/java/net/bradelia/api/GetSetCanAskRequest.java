/*
 * Describes a POST request to ApiUrls.connectGeekSetCanAskApi that sends one int flag. It is the
 * geek-side switch for focused chat. Its result is typed as plain HttpResponse, so the callback
 * sees only the base response fields.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 控制牛人端精聊开关
 */

public class GetSetCanAskRequest extends BaseApiRequest<HttpResponse> {

    /**
     * The switch value the server is asked to set.
     */
    @Expose
    public int flag;

    public GetSetCanAskRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.connectGeekSetCanAskApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

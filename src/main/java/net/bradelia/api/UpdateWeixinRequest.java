/*
 * Describes a POST to ApiUrls.weChatUpdateApi with a single weixin string, answered with a
 * ResultStringResponse through an HttpCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class UpdateWeixinRequest extends BaseApiRequest<ResultStringResponse> {
    /**
     * Null until the caller assigns it after construction.
     */
    @Expose
    public String weixin;

    public UpdateWeixinRequest(HttpCallback<ResultStringResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.weChatUpdateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

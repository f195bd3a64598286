/*
 * POST request to ApiUrls.userMarkAddLabelApi carrying a single label string. Its callback
 * receives a plain HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 添加标签请求
 *
 */

public class AddLabelRequest extends BaseApiRequest<HttpResponse> {
    /**
     * Null until assigned, since there is no default.
     */
    @Expose
    public String label;

    public AddLabelRequest(HttpCallback<HttpResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.userMarkAddLabelApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

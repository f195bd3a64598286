/*
 * Posts the exposed imei string to the app activate endpoint; the callback is typed for
 * EmptyResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class PostIMEIRequest extends BaseApiRequest<EmptyResponse> {

    /**
     * If imei is left null, Gson with its default settings omits the key from the body instead of
     * writing null.
     */
    @Expose
    public String imei;

    public PostIMEIRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.appActivateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

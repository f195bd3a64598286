/*
 * Describes a POST to contactAuthApi for one friend, given as a long friendId, with a plain
 * HttpResponse as the answer.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * @Description 同意交换电话
 */
public class AgreeContactPhoneRequest extends BaseApiRequest<HttpResponse> {

    /**
     * The only data this request carries, so it alone decides which friend the call concerns.
     */
    @Expose
    public long friendId;

    public AgreeContactPhoneRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.contactAuthApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}

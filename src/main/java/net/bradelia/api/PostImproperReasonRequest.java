/*
 * Posts a negative feedback record to the feedback save endpoint, made of three exposed strings
 * (code, securityId and lid); the reply is read as a plain HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class PostImproperReasonRequest extends BaseApiRequest<HttpResponse> {

    /**
     * Any of these left null is dropped from the body under Gson's default settings, so the server
     * sees the key as missing rather than null.
     */
    @Expose
    public String code;
    @Expose
    public String securityId;
    @Expose
    public String lid;

    public PostImproperReasonRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.negativeFeedbackSaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

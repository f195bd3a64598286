/*
 * Describes a POST to submitConfirmApi whose only data is the accept string, answered with
 * AppSubmitConfirmResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class AppSubmitConfirmRequest extends BaseApiRequest<AppSubmitConfirmResponse> {

    /**
     * Typed as a String, not a boolean, so any value the caller sets is carried as text.
     */
    @Expose
    public String accept;

    public AppSubmitConfirmRequest(HttpCallback<AppSubmitConfirmResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.submitConfirmApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}

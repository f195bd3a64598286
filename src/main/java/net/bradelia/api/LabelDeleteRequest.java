/*
 * Sends one label string by GET to ApiUrls.userMarkLabelManageDelApi and types the reply as
 * SuccessBooleanResponse, so callers get back a success result rather than an updated label list.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class LabelDeleteRequest extends BaseApiRequest<SuccessBooleanResponse> {

    @Expose
    public String label;

    public LabelDeleteRequest(HttpCallback<SuccessBooleanResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.userMarkLabelManageDelApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

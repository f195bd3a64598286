/*
 * POSTs a single label to the friend-label delete endpoint and reports a plain HttpResponse to the
 * callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class DelFriendLabelRequest extends BaseApiRequest<HttpResponse> {
    /**
     * Unlike DeleteLabelRequest, no friend id is declared alongside the label here.
     */
    @Expose
    public String label;

    public DelFriendLabelRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.delFriendLabelApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * POSTs a friend id and a label to the user mark label delete endpoint, returning HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class DeleteLabelRequest extends BaseApiRequest<HttpResponse> {
    /**
     * friendId is a long here, whereas DeleteContactRequest holds its friendId as a String.
     */
    @Expose
    public long friendId;
    @Expose
    public String label;

    public DeleteLabelRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.userMarkDelLabelApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

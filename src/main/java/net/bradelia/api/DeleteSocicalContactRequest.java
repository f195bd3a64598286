/*
 * POSTs a social contact id to the social contact delete endpoint with a SuccessResponse result
 * type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class DeleteSocicalContactRequest extends BaseApiRequest<SuccessResponse> {
    /**
     * A String id, null until set after construction, since the constructor takes only the
     * callback.
     */
    @Expose
    public String socialContactId;

    public DeleteSocicalContactRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.socialContactDeleteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

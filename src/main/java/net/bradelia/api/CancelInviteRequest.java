/*
 * Cancels one invite, named by inviteId, with a POST to ApiUrls.interviewMediaCancelInviteApi, and
 * the reply is a plain SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class CancelInviteRequest extends BaseApiRequest<SuccessResponse> {

    /**
     * A long id; if it is never set, it is 0.
     */
    @Expose
    public long inviteId;

    public CancelInviteRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interviewMediaCancelInviteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * POSTs a topic id to a brand topic delete endpoint that depends on the user's role, with a
 * SuccessResponse result.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class DeleteCommonRequest extends BaseApiRequest<SuccessResponse> {
    @Expose
    public String topicId;

    public DeleteCommonRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // UserManager.isBoss() is read on each call. It picks the boss endpoint when true and the
        // geek endpoint otherwise.
        return UserManager.isBoss() ? ApiUrls.bossBrandTopicDeleteApi : ApiUrls.geekBrandTopicDeleteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

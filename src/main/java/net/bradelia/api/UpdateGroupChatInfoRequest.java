/*
 * Describes a POST to ApiUrls.groupInfoUpdateApi that identifies the group by the gid string,
 * answered with an UpdateGroupChatInfoResponse through an HttpCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class UpdateGroupChatInfoRequest extends BaseApiRequest<UpdateGroupChatInfoResponse> {
    /**
     * Held as a String rather than a number, unlike the long ids in the neighbouring requests.
     */
    @Expose
    public String gid;

    public UpdateGroupChatInfoRequest(HttpCallback<UpdateGroupChatInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupInfoUpdateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

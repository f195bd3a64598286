/*
 * Builds a POST request with no body fields that clears a brand topic record, choosing the geek or
 * boss endpoint by the current user's role.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class PostClearRecordRequest extends BaseApiRequest<PostClearRecordResponse> {

    public PostClearRecordRequest(HttpCallback<PostClearRecordResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // The role is checked each time getUrl runs, not at construction; when isGeek() returns
        // true the geek URL is returned, otherwise the boss URL.
        return UserManager.isGeek() ? ApiUrls.geekBrandTopicClearRecordApi : ApiUrls.bossBrandTopicClearRecordApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

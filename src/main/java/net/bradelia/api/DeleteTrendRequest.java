/*
 * Describes a POST request that deletes one feed item, identified by feedId, and reports the
 * result to the constructor's callback as a plain HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 删除瞬间
 */
public class DeleteTrendRequest extends BaseApiRequest<HttpResponse> {
    /**
     * 删除的瞬间id
     */
    @Expose
    public long feedId;

    public DeleteTrendRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // The role is checked on every call rather than stored at construction, so boss and geek
        // users reach different delete endpoints through the same class.
        return UserManager.isBoss() ? ApiUrls.bossFeedDeleteApi : ApiUrls.geekFeedDeleteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

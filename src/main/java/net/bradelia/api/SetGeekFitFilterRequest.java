/*
 * Sends friendId by GET to one of two endpoints, and getUrl picks between them by the current
 * user's role.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class SetGeekFitFilterRequest extends BaseApiRequest<HttpResponse> {
    public SetGeekFitFilterRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Expose
    public String friendId;

    @Override
    public String getUrl() {
        // Checked on every getUrl call and never stored: when UserManager.isBoss() is true
        // bossRemoveFilterApi is used, otherwise geekRemoveFilterApi.
        return UserManager.isBoss() ? ApiUrls.bossRemoveFilterApi : ApiUrls.geekRemoveFilterApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Builds a POST request for custom industry data. The target endpoint depends on the current
 * user's role, and the callback given at construction receives a CustomIndustryResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class CustomIndustryRequest extends BaseApiRequest<CustomIndustryResponse> {
    @Expose
    public String name;
    @Expose
    public String search;

    public CustomIndustryRequest(HttpCallback<CustomIndustryResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // Reads UserManager.isBoss() on each call rather than once at construction. It picks the
        // boss endpoint when true and the geek endpoint otherwise.
        return UserManager.isBoss() ? ApiUrls.bossCustomIndustryApi : ApiUrls.geekCustomIndustryApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * Describes a GET call to ApiUrls.momentBossProfileApi that sends no parameters of its own. The
 * callback, typed to GetBossProfileResponse2, is handed straight to BaseApiRequest.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetBossProfileRequest2 extends BaseApiRequest<GetBossProfileResponse2> {

    public GetBossProfileRequest2(HttpCallback<GetBossProfileResponse2> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.momentBossProfileApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Posts to the boss info add endpoint with no fields of its own and parses the reply as
 * BossCreateInfoResponse, which carries the resulting boss detail.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossCreateInfoRequest extends BaseApiRequest<BossCreateInfoResponse> {

    public BossCreateInfoRequest(HttpCallback<BossCreateInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossInfoAddApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

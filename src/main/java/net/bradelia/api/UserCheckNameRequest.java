/*
 * Issues a GET to the boss name-check endpoint and decodes the reply as BossCheckNameResponse,
 * reusing that type as its result.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class UserCheckNameRequest extends BaseApiRequest<BossCheckNameResponse> {

    /**
     * No fields are declared, so the class supplies only the URL and the method.
     */
    public UserCheckNameRequest(HttpCallback<BossCheckNameResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossNameCheckApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

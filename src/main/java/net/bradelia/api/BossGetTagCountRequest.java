/*
 * Describes a GET to ApiUrls.interactionBossInfoApi whose reply is typed as GetTagCountResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossGetTagCountRequest extends BaseApiRequest<GetTagCountResponse> {
    public String tagName;

    public BossGetTagCountRequest(HttpCallback<GetTagCountResponse> callback) {
        super(callback);
    }

    @Override public String getUrl() {
        return ApiUrls.interactionBossInfoApi;
    }

    @Override public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

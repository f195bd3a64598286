/*
 * Describes a parameterless GET to ApiUrls.bossTagGeek7DaysApi that reuses
 * BossGetGeekListByTagResponse, so its reply has the same cardList and hasMore fields as the tag
 * list request.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossGetGeeFor7DaysRequest extends BaseApiRequest<BossGetGeekListByTagResponse> {

    public BossGetGeeFor7DaysRequest(HttpCallback<BossGetGeekListByTagResponse> callback) {
        super(callback);
    }

    @Override public String getUrl() {
        return ApiUrls.bossTagGeek7DaysApi;
    }

    @Override public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

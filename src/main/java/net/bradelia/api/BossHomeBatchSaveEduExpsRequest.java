/*
 * Describes a POST to ApiUrls.bossProfileBatchEduExpsApi that declares no body fields of its own,
 * with ResultResponse as the reply type.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossHomeBatchSaveEduExpsRequest extends BaseApiRequest<ResultResponse> {

    /**
     * Does nothing except forward the callback to BaseApiRequest.
     */
    public BossHomeBatchSaveEduExpsRequest(HttpCallback<ResultResponse> callback) {
        super(callback);
    }

    @Override public String getUrl() {
        return ApiUrls.bossProfileBatchEduExpsApi;
    }

    @Override public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * Describes a POST to ApiUrls.bossProfileBatchWorkExpsApi answered by ResultResponse; apart from
 * its name, it differs from the education batch request only in the URL constant.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossHomeBatchSaveWorkExpsRequest extends BaseApiRequest<ResultResponse> {

    public BossHomeBatchSaveWorkExpsRequest(HttpCallback<ResultResponse> callback) {
        super(callback);
    }

    @Override public String getUrl() {
        return ApiUrls.bossProfileBatchWorkExpsApi;
    }

    @Override public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

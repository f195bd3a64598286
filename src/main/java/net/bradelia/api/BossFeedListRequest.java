/*
 * Describes a GET request to ApiUrls.bossFeedListApi, with bossId, pageSize and offset carried as
 * Gson-exposed String fields, and with the reply typed as BossFeedListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossFeedListRequest extends BaseApiRequest<BossFeedListResponse> {
    @Expose public String bossId;
    @Expose public String pageSize;
    @Expose public String offset;

    /**
     * Builds the request without a callback, while the other constructor passes its callback on to
     * BaseApiRequest.
     */
    public BossFeedListRequest() {
    }

    public BossFeedListRequest(HttpCallback<BossFeedListResponse> callback) {
        super(callback);
    }

    @Override public String getUrl() {
        return ApiUrls.bossFeedListApi;
    }

    @Override public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

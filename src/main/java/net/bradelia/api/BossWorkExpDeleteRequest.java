/*
 * POST request that deletes one boss work experience by workExpId and replies with a
 * SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossWorkExpDeleteRequest extends BaseApiRequest<SuccessResponse> {

    @Expose
    public long workExpId;

    public BossWorkExpDeleteRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    /**
     * This uses bossWorkExpDeleteApi. BossWorkExpDeleteRequest2 instead reaches the profile delete
     * endpoint by GET and adds bossId.
     */
    @Override
    public String getUrl() {
        return ApiUrls.bossWorkExpDeleteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}

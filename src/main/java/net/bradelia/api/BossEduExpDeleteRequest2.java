/*
 * Deletes an education entry by GET through the boss profile education delete endpoint, sending
 * both a boss id and an entry id, unlike the POST-based delete request, which sends only an
 * experience id.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossEduExpDeleteRequest2 extends BaseApiRequest<SuccessResponse> {
    @Expose
    public String bossId;
    @Expose
    public long eduExpId;

    public BossEduExpDeleteRequest2(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossProfileEduExpDeleteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

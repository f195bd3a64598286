/*
 * Posts an experience id to the boss education experience delete endpoint and parses the reply as
 * SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossEduExpDeleteRequest extends BaseApiRequest<SuccessResponse> {

    /**
     * The entry to delete; as a primitive long it is 0 unless set.
     */
    @Expose
    public long experienceId;

    public BossEduExpDeleteRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossEduExpDeleteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

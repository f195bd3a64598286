/*
 * Second form of the work-experience delete: a GET to the boss profile delete endpoint that takes
 * both a long workExpId and a string bossId.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossWorkExpDeleteRequest2 extends BaseApiRequest<SuccessResponse> {

    @Expose
    public long workExpId;

    /**
     * bossId is a String, while workExpId is a long, so the two are set in different forms.
     */
    @Expose
    public String bossId;

    public BossWorkExpDeleteRequest2(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossProfileWorkExpDeleteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}

/*
 * POST request that sets the boss's current work start date. The reply type is EmptyResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossSetCurrentWorkStartDateRequest extends BaseApiRequest<EmptyResponse> {

    @Expose
    public String date;

    public BossSetCurrentWorkStartDateRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossProfileWorkStartDateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}

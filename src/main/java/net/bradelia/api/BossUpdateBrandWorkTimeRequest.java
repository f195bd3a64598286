/*
 * POST request that updates a brand's work hours. startTime and endTime are strings, while
 * overTime and rest are int codes whose meaning this class does not define.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossUpdateBrandWorkTimeRequest extends BaseApiRequest<EmptyResponse> {

    @Expose
    public long brandId;

    @Expose
    public int overTime;

    @Expose
    public String startTime;

    @Expose
    public String endTime;

    @Expose
    public int rest;

    public BossUpdateBrandWorkTimeRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandWorkTimeUpdateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}

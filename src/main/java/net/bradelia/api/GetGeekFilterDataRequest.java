/*
 * GET request to ApiUrls.filterDataApi whose three @Expose fields carry the scene, job type and
 * expectation id, with the reply parsed into a GetGeekFilterDataResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetGeekFilterDataRequest extends BaseApiRequest<GetGeekFilterDataResponse> {
    /**
     * Primitive fields, so scene, jobType and expectId each hold 0 until a caller assigns them.
     */
    @Expose
    public int scene;

    //职业类型
    @Expose
    public long jobType;
    //最近期望职业
    @Expose
    public long expectId;

    public GetGeekFilterDataRequest(HttpCallback<GetGeekFilterDataResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.filterDataApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}

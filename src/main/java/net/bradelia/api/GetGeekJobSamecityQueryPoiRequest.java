/*
 * GET request to ApiUrls.sameCityPoiQueryApi with a single exposed securityId, producing a
 * GetGeekJobSamecityQueryPoiResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetGeekJobSamecityQueryPoiRequest extends BaseApiRequest<GetGeekJobSamecityQueryPoiResponse> {
    //查询附近岗位 取岗位列表的第一个securityId
    @Expose
    public String securityId;

    /**
     * Only a callback constructor exists, so every instance is built with one.
     */
    public GetGeekJobSamecityQueryPoiRequest(HttpCallback<GetGeekJobSamecityQueryPoiResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.sameCityPoiQueryApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

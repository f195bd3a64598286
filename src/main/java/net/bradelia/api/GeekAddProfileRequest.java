/*
 * POST to ApiUrls.geekBrandTopicAddProfileApi carrying four exposed fields, an expect id plus job,
 * salary and experience strings, answered by a GeekAddProfileResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekAddProfileRequest extends BaseApiRequest<GeekAddProfileResponse> {
    @Expose
    public long expectId;
    @Expose
    public String expectJob;
    @Expose
    public String expectSalary;
    @Expose
    public String experience;

    public GeekAddProfileRequest(HttpCallback<GeekAddProfileResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekBrandTopicAddProfileApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

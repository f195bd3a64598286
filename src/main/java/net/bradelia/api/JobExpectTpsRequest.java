/*
 * Parameterless GET to ApiUrls.expectPositionConfigApi whose reply is typed as
 * JobExpectTpsResponse; the constructor only passes the callback to the base request, and the two
 * overrides supply the endpoint and method.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 查询期望职位信息请求
 */
public class JobExpectTpsRequest extends BaseApiRequest<JobExpectTpsResponse> {

    public JobExpectTpsRequest(HttpCallback<JobExpectTpsResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.expectPositionConfigApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

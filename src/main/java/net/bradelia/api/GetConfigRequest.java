/*
 * Parameterless GET request to ApiUrls.commonConfigApi that loads shared configuration data,
 * delivered to the callback as a GetConfigResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @说明: 配置项请求
 */
public class GetConfigRequest extends BaseApiRequest<GetConfigResponse> {

    public GetConfigRequest(HttpCallback<GetConfigResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.commonConfigApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Parameterless GET request to ApiUrls.cityPositionConfigApi that returns city position
 * configuration as a GetCityPositionResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @说明: 获取城市岗位
 */
public class GetCityPositionRequest extends BaseApiRequest<GetCityPositionResponse> {

    public GetCityPositionRequest(HttpCallback<GetCityPositionResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.cityPositionConfigApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}

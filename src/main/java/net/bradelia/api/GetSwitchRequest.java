/*
 * Describes a parameterless GET request for switch (feature flag) data at ApiUrls.switchsGetApi.
 * The result is typed as GetSwitchResponse and reaches the constructor's callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取开关数据
 */
public class GetSwitchRequest extends BaseApiRequest<GetSwitchResponse> {
    public GetSwitchRequest(HttpCallback<GetSwitchResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.switchsGetApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Describes a parameterless GET request for subway line information at ApiUrls.subwayConfigApi.
 * The result is parsed as GetSubwayResponse and handed to the constructor's callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取地铁线路信息
 */

public class GetSubwayRequest extends BaseApiRequest<GetSubwayResponse> {
    public GetSubwayRequest(HttpCallback<GetSubwayResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.subwayConfigApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

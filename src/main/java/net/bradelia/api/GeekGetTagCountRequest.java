/*
 * GET request for the number of users under the current tag, answered by GetTagCountResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 描述: 获取当前标签用户数
 */
public class GeekGetTagCountRequest extends BaseApiRequest<GetTagCountResponse> {

    public String tagName;

    public GeekGetTagCountRequest(HttpCallback<GetTagCountResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interactionGeekInfoApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

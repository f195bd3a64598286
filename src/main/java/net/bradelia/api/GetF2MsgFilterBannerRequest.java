/*
 * Reads banner data with a parameterless GET to ApiUrls.vipFriendFilterRecoverGetApi. Its reply
 * type, GetF2VIPFriendFilterResponse, is shared with GetF2MsgRecoverRequest, which calls a
 * different endpoint.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 描述：消息过滤恢复的Banner数据
 */
public class GetF2MsgFilterBannerRequest extends BaseApiRequest<GetF2VIPFriendFilterResponse> {

    /**
     * Builds the request with no callback; the second constructor passes one to the base class.
     */
    public GetF2MsgFilterBannerRequest() {
        super();
    }

    public GetF2MsgFilterBannerRequest(HttpCallback<GetF2VIPFriendFilterResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.vipFriendFilterRecoverGetApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

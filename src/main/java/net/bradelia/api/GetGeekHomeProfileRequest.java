/*
 * GET request to ApiUrls.geekProfileHomeApi carrying one exposed geekId, answered by a
 * GetGeekHomeProfileResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 帖子列表模块的头部数据
 */
public class GetGeekHomeProfileRequest extends BaseApiRequest<GetGeekHomeProfileResponse> {

    /**
     * 牛人id
     */
    @Expose
    public long geekId;

    /**
     * This is the only constructor, so every instance is built with a callback that is handed to
     * the base request.
     */
    public GetGeekHomeProfileRequest(HttpCallback<GetGeekHomeProfileResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekProfileHomeApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

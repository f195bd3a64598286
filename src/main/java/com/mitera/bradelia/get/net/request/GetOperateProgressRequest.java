/*
 * Describes a POST to ApiUrls.operateProgressApi that reports progress on one resource: how far
 * playback has got and whether it has ended. The reply is expected only as a base HttpResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GetOperateProgressRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public String resourceId; // 唯一ID
    /**
     * isEnd is an int flag rather than a boolean. The values it may take are not defined in this
     * class.
     */
    @Expose
    public int isEnd; // 是否结束
    /**
     * doneDuration is a long playback position, and its unit is not fixed here.
     */
    @Expose
    public long doneDuration; // 播放位置

    public GetOperateProgressRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.operateProgressApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

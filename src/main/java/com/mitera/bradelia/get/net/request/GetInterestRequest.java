/*
 * Describes a POST to ApiUrls.interestApi that follows or unfollows one piece of content. The
 * reply is typed only as the base HttpResponse, so there is no request-specific payload class.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * @describe 关注 取消关注
 */
public class GetInterestRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public String lid; // 标识唯一请求链路的 ID，用于追踪请求。
    /**
     * The codes that mean follow and unfollow are not defined in this class; if the caller never
     * assigns operateType, it is 0.
     */
    @Expose
    public int operateType; //关注 / 取消关注
    @Expose
    public String contentId; //内容ID
    @Expose
    public int sourceType; // 来源标记

    public GetInterestRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interestApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

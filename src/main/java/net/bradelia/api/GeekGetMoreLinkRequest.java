/*
 * Requests, by GET, the further intentions of one geek for the newer chat page. The geek id is
 * fixed when the request is constructed.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 描述:新版沟通页面 - 更多意向获取请求
 */
public class GeekGetMoreLinkRequest extends BaseApiRequest<GeekGetMoreLinkResponse> {
    @Expose
    public long geekId;

    /**
     * Unlike most requests here, this constructor demands the geekId, so an instance cannot be
     * created without one. The field stays public, so it can still be changed later.
     */
    public GeekGetMoreLinkRequest(long geekId, HttpCallback<GeekGetMoreLinkResponse> callback) {
        super(callback);
        this.geekId = geekId;
    }

    @Override
    public String getUrl() {
        return ApiUrls.connectGeekMoreLinkApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}

/*
 * Describes a POST to shareGeekV2Api that identifies a shared profile by four string ids. The
 * reply is an AppShareGeekV2Response holding one encrypted share id.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @Description 执行推荐牛人详情分享
 */
public class AppShareGeekV2Request extends BaseApiRequest<AppShareGeekV2Response> {

    /**
     * Each of the four ids is a String, including geekId and expectId, which other requests in
     * this package keep as long.
     */
    @Expose
    public String expectId;

    @Expose
    public String geekId;

    @Expose
    public String securityId;

    @Expose
    public String suid;

    public AppShareGeekV2Request(HttpCallback<AppShareGeekV2Response> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.shareGeekV2Api;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}

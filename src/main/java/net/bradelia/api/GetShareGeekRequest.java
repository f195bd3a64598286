/*
 * Describes a boss-side GET request for geek share data at ApiUrls.bossShareGeekApi. It carries
 * securityId, geekId, expectId and jobId, all as strings. Its result reuses
 * GetShareAppMessageResponse, so it returns the same title, link and image fields as the interview
 * share requests.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 老板端获取分享牛人数据
 */

public class GetShareGeekRequest extends BaseApiRequest<GetShareAppMessageResponse> {

    @Expose
    public String securityId;
    @Expose
    public String geekId;
    @Expose
    public String expectId;
    @Expose
    public String jobId;

    public GetShareGeekRequest(HttpCallback<GetShareAppMessageResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossShareGeekApi;
    }


    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

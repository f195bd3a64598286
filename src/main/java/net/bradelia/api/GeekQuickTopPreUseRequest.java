/*
 * GET step taken before an urgent top placement: it sends a source and a security id and receives
 * GeekQuickTopPreUseResponse. GeekQuickTopUseRequest carries the same two fields for the actual
 * use.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 描述:牛人紧急置顶预使用请求
 */
public class GeekQuickTopPreUseRequest extends BaseApiRequest<GeekQuickTopPreUseResponse> {
    @Expose
    public String source;
    @Expose
    public String securityId;

    public GeekQuickTopPreUseRequest(HttpCallback<GeekQuickTopPreUseResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.quickTopPhonePreUseApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

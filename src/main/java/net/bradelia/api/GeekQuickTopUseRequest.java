/*
 * POSTs the use of an urgent top placement with the same source and securityId fields as the
 * pre-use GET. The reply is GeekQuickTopUseResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 描述:牛人紧急置顶使用请求
 */
public class GeekQuickTopUseRequest extends BaseApiRequest<GeekQuickTopUseResponse> {
    @Expose
    public String source;
    @Expose
    public String securityId;

    public GeekQuickTopUseRequest(HttpCallback<GeekQuickTopUseResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.quickTopPhoneUseApi;
    }

    @Override
    public RequestMethod getMethod() {
        // POST here, while the pre-use step is a GET.
        return RequestMethod.POST;
    }
}

/*
 * POST call to proxycom/update under the API base URL that saves one proxy company. It sends five
 * @Expose fields: the company id, the brand id, the proxy record id, the description text and
 * showNameCode. The response returns the saved record as a ProxyCompanyBean in proxyCom.
 */
package com.mitera.bradelia.module.hunter2b.net.request;

import com.google.gson.annotations.Expose;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.module.hunter2b.net.response.H2BProxyCompanyUpdateResponse;

import net.bradelia.base.BaseApiRequest;

/**
 * 保存代招公司信息
 */
public class H2BProxyCompanyUpdateRequest extends BaseApiRequest<H2BProxyCompanyUpdateResponse> {

    @Expose
    public long comId;

    @Expose
    public long brandId;

    @Expose
    public long proxyComId;

    @Expose
    public String proxyComDesc;

    @Expose
    public long showNameCode;

    public H2BProxyCompanyUpdateRequest(HttpCallback<H2BProxyCompanyUpdateResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.getApiBaseUrl() + "zpboss/app/hunter/proxycom/update";
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

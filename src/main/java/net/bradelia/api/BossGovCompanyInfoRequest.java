/*
 * Describes a GET to ApiUrls.geekCompanyAssistantApi with exposed company and formattedCompany
 * strings, answered by BossCompanyInfoAssistantResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossGovCompanyInfoRequest extends BaseApiRequest<BossCompanyInfoAssistantResponse> {
    /**
     * The class never derives formattedCompany from company, so the caller has to fill each field
     * separately.
     */
    @Expose public String company;//	string	企业名称
    @Expose public String formattedCompany;//	string	企业名称

    public BossGovCompanyInfoRequest(HttpCallback<BossCompanyInfoAssistantResponse> callback) {
        super(callback);
    }

    @Override public String getUrl() {
        return ApiUrls.geekCompanyAssistantApi;
    }

    @Override public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

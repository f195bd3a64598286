/*
 * Posts a brand report to the brand report endpoint, naming the brand by brandId with a reason and
 * a securityId alongside, and reads the reply as ReportBrandResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ReportBrandRequest extends BaseApiRequest<ReportBrandResponse> {
    @Expose
    public String brandId;
    @Expose
    public String reason;
    @Expose
    public String securityId;

    public ReportBrandRequest(HttpCallback<ReportBrandResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandReportApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

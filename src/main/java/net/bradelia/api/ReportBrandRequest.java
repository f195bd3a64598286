package net.bradelia.api;

import com.google.gson.a.a_2;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * Reports a brand with a reason; securityId is sent along with brandId.
 */
public class ReportBrandRequest extends BaseApiRequest<ReportBrandResponse> {
    @a_2
    public String brandId;
    @a_2
    public String reason;
    @a_2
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

/*
 * Reports an item by id together with a reason, as a POST to ApiUrls.brandNewsReportApi answered
 * by a BrandNewsReportResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BrandNewsReportRequest extends BaseApiRequest<BrandNewsReportResponse> {
    @Expose
    public String id;

    /**
     * Free text from the caller; nothing in this class rejects an empty or null reason.
     */
    @Expose
    public String reason;

    public BrandNewsReportRequest(HttpCallback<BrandNewsReportResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandNewsReportApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * Describes a POST to ApiUrls.bossFeedReportApi carrying feedId, pictureUrl and reason as exposed
 * String fields, with a plain HttpResponse as the reply type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;
import net.bradelia.base.ApiRequestCallback;

public class BossFeedReportRequest extends BaseApiRequest<HttpResponse> {
    @Expose public String feedId;
    @Expose public String pictureUrl;
    @Expose public String reason;

    /**
     * Unlike the other constructors here, this one takes an ApiRequestCallback instead of an
     * HttpCallback, and the class has no no-argument constructor.
     */
    public BossFeedReportRequest(ApiRequestCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override public String getUrl() {
        return ApiUrls.bossFeedReportApi;
    }

    @Override public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

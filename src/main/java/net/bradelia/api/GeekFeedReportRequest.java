/*
 * Builds a POST to ApiUrls.geekFeedReportApi that carries a feed id, a reason and a picture URL.
 * Unlike most requests here, it takes an ApiRequestCallback, and its reply is the base
 * HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GeekFeedReportRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public String feedId;
    @Expose
    public String reason;
    @Expose
    public String pictureUrl;

    /**
     * The only constructor, which accepts an ApiRequestCallback rather than the HttpCallback the
     * sibling requests take.
     */
    public GeekFeedReportRequest(ApiRequestCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekFeedReportApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

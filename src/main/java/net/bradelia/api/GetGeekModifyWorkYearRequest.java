/*
 * Parameterless GET to ApiUrls.modifyWorkYearApi, parsed as GetGeekModifyWorkYearResponse; it can
 * be built with or without a callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetGeekModifyWorkYearRequest extends BaseApiRequest<GetGeekModifyWorkYearResponse> {
    /**
     * The no-argument form passes nothing to the base constructor.
     */
    public GetGeekModifyWorkYearRequest() {
    }

    public GetGeekModifyWorkYearRequest(HttpCallback<GetGeekModifyWorkYearResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.modifyWorkYearApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

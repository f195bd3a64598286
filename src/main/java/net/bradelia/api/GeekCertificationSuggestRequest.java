/*
 * GET to ApiUrls.certificateAutoCompleteApi carrying one name string, answered by a
 * GeekCertificationSearchSuggestResponse listing recommendation beans.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekCertificationSuggestRequest extends BaseApiRequest<GeekCertificationSearchSuggestResponse> {
    @Expose
    public String name;

    public GeekCertificationSuggestRequest(HttpCallback<GeekCertificationSearchSuggestResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.certificateAutoCompleteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * GET to the recommend intern position endpoint, selected by an integer type and answered with
 * InternSuggestResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class InternSuggestRequest extends BaseApiRequest<InternSuggestResponse> {
    /**
     * Defaults to 0 when the caller does not set it.
     */
    @Expose
    public int type;

    public InternSuggestRequest(HttpCallback<InternSuggestResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.recommendInternPositionApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

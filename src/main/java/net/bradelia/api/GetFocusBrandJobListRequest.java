/*
 * Pages through a job list with a GET to ApiUrls.focusBrandJobListApi that carries only a page
 * number, returned as GetFocusBrandJobListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetFocusBrandJobListRequest extends BaseApiRequest<GetFocusBrandJobListResponse> {

    /**
     * page is a primitive int, so it is 0 unless the caller sets it.
     */
    @Expose
    public int page;

    public GetFocusBrandJobListRequest(HttpCallback<GetFocusBrandJobListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.focusBrandJobListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * POST request to ApiUrls.fastReplySortApi that sends the order of fast replies. Its callback is
 * typed to SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ZPFastReplaySortRequest extends BaseApiRequest<SuccessResponse> {
    /**
     * All ids travel in this one string, so the caller must build the text in the order it wants
     * saved.
     */
    @Expose
    public String ids;

    public ZPFastReplaySortRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.fastReplySortApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

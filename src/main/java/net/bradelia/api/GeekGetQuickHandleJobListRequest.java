/*
 * POSTs a quick-handle request for a set of jobs named by security ids, together with a numeric
 * type, and receives GeekGetQuickHandleJobListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekGetQuickHandleJobListRequest extends BaseApiRequest<GeekGetQuickHandleJobListResponse> {

    /**
     * The name is plural but the type is a single String, so several ids travel as one string. The
     * caller must use the separator the server expects.
     */
    @Expose
    public String securityIds;
    /**
     * Declared long, so it is sent as 0 when the caller leaves it unset.
     */
    @Expose
    public long type;

    public GeekGetQuickHandleJobListRequest(HttpCallback<GeekGetQuickHandleJobListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.fastDealListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

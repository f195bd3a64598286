/*
 * POSTs company ids to the mask-company delete endpoint and types the result as SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class DelMaskCompanyRequest extends BaseApiRequest<SuccessResponse> {
    /**
     * A single String despite the plural name; the caller decides its format before assigning it.
     */
    @Expose
    public String comIds;

    public DelMaskCompanyRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.maskCompanyDeleteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

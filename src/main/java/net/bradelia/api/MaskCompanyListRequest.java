/*
 * Describes a GET call to the masked-company list endpoint, carrying one page number and typed to
 * MaskCompanyListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class MaskCompanyListRequest extends BaseApiRequest<MaskCompanyListResponse> {
    /**
     * Defaults to 0 when not assigned. Nothing here clamps or validates the value.
     */
    @Expose
    public int page;

    public MaskCompanyListRequest(HttpCallback<MaskCompanyListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.maskCompanyListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

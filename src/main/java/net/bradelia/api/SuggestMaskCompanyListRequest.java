/*
 * Describes a GET request for confidential companies matching name, typed to
 * SuggestMaskCompanyListResponse, which also carries a total count.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 保密公司名联想
 */
public class SuggestMaskCompanyListRequest extends BaseApiRequest<SuggestMaskCompanyListResponse> {

    /**
     * Search text; results arrive in SuggestMaskCompanyListResponse.suggestList.
     */
    @Expose
    public String name;

    public SuggestMaskCompanyListRequest(HttpCallback<SuggestMaskCompanyListResponse> responseCallback) {
        super(responseCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.maskCompanySuggestApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

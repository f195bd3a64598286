/*
 * Describes a GET request for confidential company-name suggestions matching query, typed to
 * SuggestMaskComNameResponse.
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
public class SuggestMaskComNameRequest extends BaseApiRequest<SuggestMaskComNameResponse> {

    /**
     * Free-text input for the suggestion; the matching names come back in
     * SuggestMaskComNameResponse.itemList.
     */
    @Expose
    public String query;

    public SuggestMaskComNameRequest(HttpCallback<SuggestMaskComNameResponse> responseCallback) {
        super(responseCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.maskCompanyNameSuggestApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Describes a GET request for brand and industry suggestions within the same company, identified
 * by comId and comName, typed to SuggestByComResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取同公司下品牌行业suggest
 */
public class SuggestByComRequest extends BaseApiRequest<SuggestByComResponse> {

    @Expose
    public String comId;
    @Expose
    public String comName;

    /**
     * Only a callback constructor exists; comId and comName are filled in afterwards through the
     * public fields.
     */
    public SuggestByComRequest(HttpCallback<SuggestByComResponse> responseCallback) {
        super(responseCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandComSuggestApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

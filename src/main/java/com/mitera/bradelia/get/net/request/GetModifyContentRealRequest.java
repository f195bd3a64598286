/*
 * Describes a POST to ApiUrls.modifyContentRealApi that sends a contentId together with an isReal
 * value, with the reply typed as GetModifyContentRealResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetModifyContentRealRequest extends BaseApiRequest<GetModifyContentRealResponse> {
    @Expose
    public String contentId; //内容id
    /**
     * isReal is a String, not a boolean, so the caller must supply the exact text the endpoint
     * expects. If left unassigned, it is null.
     */
    @Expose
    public String isReal;

    public GetModifyContentRealRequest(HttpCallback<GetModifyContentRealResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.modifyContentRealApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

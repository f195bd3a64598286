/*
 * Describes a GET request to ApiUrls.accountRemarkListApi for the remarks tied to one securityId.
 * Its reply type is GetAccountRemarkResponse, whose name does not follow this request's name, so
 * look up the reply class under that name.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * File Description: 获取牛人应聘时的备注
 */
public class GetRemarkListRequest extends BaseApiRequest<GetAccountRemarkResponse> {


    @Expose
    public String securityId;

    public GetRemarkListRequest(HttpCallback<GetAccountRemarkResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.accountRemarkListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

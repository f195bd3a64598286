/*
 * Sends its three Expose-marked fields by POST to the private-group endpoint from the config
 * package's ApiUrls, unlike requests here that use the net package's ApiUrls; the callback is
 * typed for GetCreatGroupResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 接受直联：与发起人建一个私密群，带上对方的加密 id、身份与要问的话
 */
public class GetCreatGroupRequest extends BaseApiRequest<GetCreatGroupResponse> {
    @Expose
    public String askContent;
    @Expose
    public String encryptFromUserId;
    /**
     * Identity code of the requester; it pairs with encryptFromUserId, and GetNoticeDetailResponse
     * returns both fields under the same names.
     */
    @Expose
    public int fromIdentity;

    public GetCreatGroupRequest(HttpCallback<GetCreatGroupResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupCreatePrivateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * POSTs brandId, toUserId, encryptUserId and messageText to ApiUrls.brandShareInviteCompleteApi
 * when a brand share invite completes. The callback receives an EmptyResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @Description 分享邀请完成
 */

public class ShareInviteCompleteRequest extends BaseApiRequest<EmptyResponse> {
    /**
     * The two ids are longs that stay 0 unless set, while the inviter's id travels separately as
     * an encrypted String.
     */
    @Expose
    public long brandId;//品牌ID
    @Expose
    public long toUserId;//被邀请人ID
    @Expose
    public String encryptUserId;//邀请人加密id
    @Expose
    public String messageText;//邀请语

    public ShareInviteCompleteRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandShareInviteCompleteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * Has the same four fields as ShareInviteCompleteRequest but POSTs them to
 * ApiUrls.brandTasteShareInviteApi, and its result is a plain HttpResponse instead of
 * EmptyResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * @Description: 分享邀请完成
 */
public class ShareInviteWorkExpCompleteRequest extends BaseApiRequest<HttpResponse> {
    /**
     * brandId and toUserId stay 0 unless the caller sets them.
     */
    @Expose
    public long brandId;//品牌ID

    @Expose
    public long toUserId;//被邀请人ID

    @Expose
    public String encryptUserId;//邀请人加密id

    @Expose
    public String messageText;//邀请语

    public ShareInviteWorkExpCompleteRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandTasteShareInviteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * Posts a message text and an autoUse flag for one security id to the endpoint ApiUrls names
 * smsNoticeUseApi, and reports success as a SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 网络请求
 */
public class CommitMessageRequest extends BaseApiRequest<SuccessResponse> {

    @Expose
    public String securityId;

    @Expose
    public String smsContent;

    /**
     * autoUse is an int rather than a boolean, and it holds 0 unless the caller sets it.
     */
    @Expose
    public int autoUse;

    public CommitMessageRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.smsNoticeUseApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

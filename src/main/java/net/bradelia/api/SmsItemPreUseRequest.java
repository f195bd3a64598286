/*
 * GETs the pre-use state of SMS protection for a securityId and sourceType from
 * ApiUrls.smsNoticePreUseApi, and the answer is a SmsItemPreUseResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @Description 短信保护 预激活
 */

public class SmsItemPreUseRequest extends BaseApiRequest<SmsItemPreUseResponse> {
    public SmsItemPreUseRequest(HttpCallback<SmsItemPreUseResponse> callback) {
        super(callback);
    }

    @Expose
    public String securityId;
    /**
     * Stays 0 unless the caller sets it.
     */
    @Expose
    public int sourceType; //来源类型

    @Override
    public String getUrl() {
        return ApiUrls.smsNoticePreUseApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

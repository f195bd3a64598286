/*
 * POSTs jid, geekId and securityId to ApiUrls.jobCardSendApi to send a job card, and reports
 * through a SuccessResponse callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @Description 发送职位卡片给牛人
 */
public class SendJobCardRequest extends BaseApiRequest<SuccessResponse> {
    public SendJobCardRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    /**
     * All three ids are Strings, so no numeric conversion happens in this class.
     */
    @Expose
    public String jid;
    @Expose
    public String geekId;
    @Expose
    public String securityId;

    @Override
    public String getUrl() {
        return ApiUrls.jobCardSendApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

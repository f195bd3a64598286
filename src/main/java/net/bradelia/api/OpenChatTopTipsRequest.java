/*
 * Describes a GET call to the not-open-chat tip endpoint, sending security, job and geek ids,
 * typed to OpenChatTopTipsResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class OpenChatTopTipsRequest extends BaseApiRequest<OpenChatTopTipsResponse> {
    @Expose
    public String securityId;
    /**
     * jobId and geekId are Strings here, so any numeric ids must be converted by the caller.
     */
    @Expose
    public String jobId;
    @Expose
    public String geekId;

    public OpenChatTopTipsRequest(HttpCallback<OpenChatTopTipsResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.notOpenChatTipApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

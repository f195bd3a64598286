/*
 * GET request to ApiUrls.chatRemindCheckApi describing one job conversation by job, boss and
 * expectation ids, a securityId, a lid and an isTopJob flag; the reply is a GetChatRemindResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetChatRemindRequest extends BaseApiRequest<GetChatRemindResponse> {

    /**
     * The no-argument form relies on the base class's default constructor instead of a callback.
     */
    public GetChatRemindRequest() {
    }

    public GetChatRemindRequest(HttpCallback<GetChatRemindResponse> callback) {
        super(callback);
    }

    @Expose
    public long jobId;
    @Expose
    public long bossId;
    @Expose
    public long expectId;
    @Expose
    public String securityId;
    @Expose
    public String lid;
    @Expose
    public boolean isTopJob;

    @Override
    public String getUrl() {
        return ApiUrls.chatRemindCheckApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

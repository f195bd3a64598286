package net.bradelia.api;

import com.google.gson.a.a_2;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * Same response and fields as ResumeAssistantRecordRequest plus relateId, but sent to the ask
 * record endpoint.
 */
public class ResumeAssistantRecordAskedRequest extends BaseApiRequest<ResumeAssistantRecordResponse> {

    @a_2
    public int type;
    @a_2
    public int tipId;
    @a_2
    public long geekId;
    @a_2
    public String relateId;

    public ResumeAssistantRecordAskedRequest(HttpCallback<ResumeAssistantRecordResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.resumeAssistantAskRecordApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

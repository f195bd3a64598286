/*
 * Sends a GET to the resume assistant geek record endpoint with type, tipId and geekId; the reply
 * is ResumeAssistantRecordResponse, which adds nothing to HttpResponse, so only the base response
 * fields reach the callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ResumeAssistantRecordRequest extends BaseApiRequest<ResumeAssistantRecordResponse> {

    @Expose
    public int type;
    @Expose
    public int tipId;
    @Expose
    public long geekId;

    public ResumeAssistantRecordRequest(HttpCallback<ResumeAssistantRecordResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.resumeAssistantGeekRecordApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

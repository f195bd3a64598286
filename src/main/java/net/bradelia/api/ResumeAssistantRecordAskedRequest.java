/*
 * Sends a GET to the resume assistant ask record endpoint with type, tipId, geekId and a string
 * relateId, reading the reply as the field-less ResumeAssistantRecordResponse; it matches
 * ResumeAssistantRecordRequest except for the endpoint and relateId.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ResumeAssistantRecordAskedRequest extends BaseApiRequest<ResumeAssistantRecordResponse> {

    @Expose
    public int type;
    @Expose
    public int tipId;
    @Expose
    public long geekId;
    @Expose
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

/*
 * GET request to ApiUrls.interviewMediaInfoApi that identifies one interview media session through
 * two string ids and delivers an InterviewMediaResponse to the supplied callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取面试媒体信息
 */
public class GetInterviewMediaInfoRequest extends BaseApiRequest<InterviewMediaResponse> {

    /**
     * Both inviteId and mediaRoomId start as null, so the caller fills them in before the request
     * goes out.
     */
    @Expose
    public String inviteId;

    @Expose
    public String mediaRoomId;

    public GetInterviewMediaInfoRequest(HttpCallback<InterviewMediaResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interviewMediaInfoApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * GET that reports a media room's state for an invite, answered with a SuccessResponse. Status is
 * given as one of the string codes declared here.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class InterviewMediaStatusRequest extends BaseApiRequest<SuccessResponse> {

    /**
     * These status codes are Strings, matching the type of the status field, so they can be
     * assigned to it directly.
     */
    public static final String TIME_OUT = "2";
    public static final String REJECT = "4";
    public static final String HANG_UP = "5";
    public static final String BUSY = "6";
    public static final String VIDEOING = "7";

    /**
     * inviteId is an int here, while InviteMediaRoomStatusRequest keeps its inviteId as a String.
     */
    @Expose
    public int inviteId;
    @Expose
    public String mediaRoomId;
    @Expose
    public String status;

    public InterviewMediaStatusRequest(HttpCallback<SuccessResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interviewMediaStatusApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * GET that checks a media room's status for an invite, answered with a SuccessBooleanResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class InviteMediaRoomStatusRequest extends BaseApiRequest<SuccessBooleanResponse> {
    /**
     * Both ids are Strings here, while InterviewMediaStatusRequest holds its inviteId as an int,
     * so values passed between them need converting.
     */
    @Expose
    public String inviteId;
    @Expose
    public String mediaRoomId;

    public InviteMediaRoomStatusRequest(HttpCallback<SuccessBooleanResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interviewMediaRoomStatusApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

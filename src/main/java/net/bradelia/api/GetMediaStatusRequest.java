/*
 * Asks the interview media endpoint for a call's status with a GET. It sends an invite id and a
 * media room id, and the result is parsed into MediaStatusResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetMediaStatusRequest extends BaseApiRequest<MediaStatusResponse> {
    @Expose
    public String inviteId;
    @Expose
    public String mediaRoomId;

    public GetMediaStatusRequest(HttpCallback<MediaStatusResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interviewMediaGetApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

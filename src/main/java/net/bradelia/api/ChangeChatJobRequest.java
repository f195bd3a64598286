/*
 * Switches the job tied to a chat with a friend, by POST to ApiUrls.friendChangeJobIdApi, answered
 * by a SuccessBooleanResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ChangeChatJobRequest extends BaseApiRequest<SuccessBooleanResponse> {
    /**
     * The old and new job ids and the old and new expect ids travel together, so both sides of the
     * switch go in one request; all four are Strings.
     */
    @Expose
    public String newJobId;

    @Expose
    public String friendId;

    @Expose
    public int friendSource;

    @Expose
    public String oldJobId;

    @Expose
    public String expectId;

    @Expose
    public String oldExpectId;

    @Expose
    public String lid;

    public ChangeChatJobRequest(HttpCallback<SuccessBooleanResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.friendChangeJobIdApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

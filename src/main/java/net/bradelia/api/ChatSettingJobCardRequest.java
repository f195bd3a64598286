/*
 * Loads a job card by GET to ApiUrls.geekJobCardQueryApi, identified by bossId and jobId plus a
 * securityId and a from value.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ChatSettingJobCardRequest extends BaseApiRequest<ChatSettingJobCardResponse> {
    /**
     * Unset longs are 0 and unset Strings are null; this class checks none of these fields.
     */
    @Expose
    public long bossId;
    @Expose
    public long jobId;
    @Expose
    public String securityId;
    @Expose
    public String from;

    public ChatSettingJobCardRequest(HttpCallback<ChatSettingJobCardResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekJobCardQueryApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Posts a job share into group gid through ApiUrls.groupSendJobShareApi, with the reply parsed as
 * SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GroupShareJobRequest extends BaseApiRequest<SuccessResponse> {
    @Expose
    public String gid;
    /**
     * A long, unlike the int jobId in GetWjdSharePictureResponse; it defaults to 0 when unset.
     */
    @Expose
    public long jobId;

    public GroupShareJobRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupSendJobShareApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

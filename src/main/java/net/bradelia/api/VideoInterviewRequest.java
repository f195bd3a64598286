/*
 * Posts a video interview application for one friend and one job, each given by a string id, and
 * gets a SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class VideoInterviewRequest extends BaseApiRequest<SuccessResponse> {
    @Expose
    public String friendId;
    @Expose
    public String jobId;

    public VideoInterviewRequest(HttpCallback<SuccessResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.videoInterviewApplyApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * Posts one video resume to one boss and returns a SuccessBooleanResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class VideoResumeSendRequest extends BaseApiRequest<SuccessBooleanResponse> {

    @Expose
    public String resumeId;//resumeId 视频id
    @Expose
    public long bossId;//bossId boss对应的id

    public VideoResumeSendRequest(HttpCallback<SuccessBooleanResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.videoResumeSendApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

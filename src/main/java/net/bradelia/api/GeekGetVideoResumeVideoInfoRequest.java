/*
 * GET request for the playback info of a video resume sent in a message. The video is identified
 * by a message id plus a play parameter string, and the reply is
 * GeekGetVideoResumeVideoInfoResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekGetVideoResumeVideoInfoRequest extends BaseApiRequest<GeekGetVideoResumeVideoInfoResponse> {

    //消息id
    @Expose
    public String messageId;
    //播放串
    @Expose
    public String playParam;

    public GeekGetVideoResumeVideoInfoRequest(HttpCallback<GeekGetVideoResumeVideoInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.videoResumePlayInfoApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * POST request to the video-resume save endpoint. Its body fields are the public @Expose members,
 * which the caller fills before sending, and the result comes back as a plain HttpResponse through
 * the callback.
 */
package com.mitera.bradelia.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.net.UrlConfig;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 保存上传好的视频简历：视频与封面地址、文件 id、可见范围、时长（秒）与上传方式
 */
public class SaveGeekVideoResumeRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public String videoUrl;
    @Expose
    public String coverUrl;
    @Expose
    public String fileId;
    @Expose
    public String authority;
    /**
     * The duration is sent as a string, not a number.
     */
    @Expose
    public String resumeDuration;
    /**
     * Stays 0 unless the caller sets it.
     */
    @Expose
    public int uploadType;

    public SaveGeekVideoResumeRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UrlConfig.URL_SAVE_GEEK_VIDEO_RESUME;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

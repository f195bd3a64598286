/*
 * Posts a view of one media item, given by media id, video id, type and boss id, and returns
 * ViewMediaResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ViewMediaRequest extends BaseApiRequest<ViewMediaResponse> {

    @Expose
    public String mediaId;//med视频id

    @Expose
    public String videoId;//视频id

    @Expose
    public String type;//类型

    /**
     * A String here, unlike the long bossId of VideoResumeSendRequest.
     */
    @Expose
    public String bossId;

    public ViewMediaRequest(HttpCallback<ViewMediaResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.viewMediaApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

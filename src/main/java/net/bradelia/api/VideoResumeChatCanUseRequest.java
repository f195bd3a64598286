/*
 * Sends a GET, with no fields of its own, to ask whether video resume chat can be used, and hands
 * the VideoResumeChatCanUseResponse to the callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class VideoResumeChatCanUseRequest extends BaseApiRequest<VideoResumeChatCanUseResponse> {

    public VideoResumeChatCanUseRequest(HttpCallback<VideoResumeChatCanUseResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.videoResumeChatCanUseApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

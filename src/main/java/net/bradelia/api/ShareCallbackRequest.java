/*
 * POSTs the id of a shared job to ApiUrls.jobShareCallbackApi, with the result typed as
 * ShareCallbackResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @Description 分享回调
 */

public class ShareCallbackRequest extends BaseApiRequest<ShareCallbackResponse> {

    /**
     * A String here, while SceneCardCloseRequest uses a long jobId, so the caller passes the id as
     * text.
     */
    @Expose
    public String jobId;//分享的职位ID

    public ShareCallbackRequest(HttpCallback<ShareCallbackResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobShareCallbackApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

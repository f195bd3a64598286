/*
 * POSTs signIntroduce and personalityLabels to ApiUrls.bossProfileDescSaveApi, and the callback is
 * typed to EmptyResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class SaveOrUpdateDescRequest extends BaseApiRequest<EmptyResponse> {
    public SaveOrUpdateDescRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Expose
    public String signIntroduce;

    /**
     * A single String, so any set of labels must already be joined into it by the caller.
     */
    @Expose
    public String personalityLabels;

    @Override
    public String getUrl() {
        return ApiUrls.bossProfileDescSaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * POSTs prolongType, jobId and source to ApiUrls.prolongCloseApi to close a scene card, and
 * reports through a SceneCardCloseResponse callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class SceneCardCloseRequest extends BaseApiRequest<SceneCardCloseResponse> {
    public SceneCardCloseRequest(HttpCallback<SceneCardCloseResponse> callback) {
        super(callback);
    }

    /**
     * The int fields and the long jobId stay 0 unless the caller sets them.
     */
    @Expose
    public int prolongType;
    @Expose
    public long jobId;
    @Expose
    public int source;


    @Override
    public String getUrl() {
        return ApiUrls.prolongCloseApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

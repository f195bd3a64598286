/*
 * POST to ApiUrls.askHunterApi with text content, an expect id and a job id; the reply is typed
 * only as a base HttpResponse, so no typed payload comes back.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GeekAskHunterRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public String content;
    @Expose
    public long expectId;
    @Expose
    public long jobId;

    public GeekAskHunterRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.askHunterApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

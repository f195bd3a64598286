/*
 * Sends the single @Expose field jobId by GET to ApiUrls.traitDisappearApi and expects a plain
 * SuccessResponse; the constructor only forwards the callback, so jobId is set afterwards.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class JobTraitCardCloseRequest extends BaseApiRequest<SuccessResponse> {

    @Expose
    public long jobId;

    public JobTraitCardCloseRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.traitDisappearApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Binds the endpoint in ApiUrls.workExpSaveApi to a POST request. The callback is typed to
 * WorkExpSaveResponse, so it receives the body in that form.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class WorkExpSaveRequest extends BaseApiRequest<WorkExpSaveResponse> {

    public WorkExpSaveRequest(HttpCallback<WorkExpSaveResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.workExpSaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

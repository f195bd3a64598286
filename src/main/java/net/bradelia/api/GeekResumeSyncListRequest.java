/*
 * Parameterless GET for the list of resumes available to sync. The reply is
 * GeekResumeSyncListResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekResumeSyncListRequest extends BaseApiRequest<GeekResumeSyncListResponse> {


    public GeekResumeSyncListRequest(HttpCallback<GeekResumeSyncListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.resumeSyncListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Sends a POST to the school info delete endpoint without declaring any fields of its own. It
 * types the result as DeleteSchoolInfoResponse for the given callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class DeleteSchoolInfoRequest extends BaseApiRequest<DeleteSchoolInfoResponse> {

    public DeleteSchoolInfoRequest(HttpCallback<DeleteSchoolInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.schoolInfoDeleteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

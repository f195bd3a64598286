/*
 * POST request to ApiUrls.schoolInfoAddApi that declares no parameters of its own. It only passes
 * the callback to BaseApiRequest.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class AddSchoolInfoRequest extends BaseApiRequest<AddSchoolInfoResponse> {

    public AddSchoolInfoRequest(HttpCallback<AddSchoolInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.schoolInfoAddApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

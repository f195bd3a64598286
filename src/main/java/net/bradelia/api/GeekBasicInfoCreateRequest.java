/*
 * POST to ApiUrls.geekBaseInfoAddApi that declares no exposed fields of its own; the callback
 * passed to the constructor is typed for a SuccessResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekBasicInfoCreateRequest extends BaseApiRequest<SuccessResponse> {

    public GeekBasicInfoCreateRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekBaseInfoAddApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * Issues a GET to the clue info endpoint without declaring any fields of its own. The result is
 * typed as CustomerClueUserInfoResponse and goes to the callback given at construction.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class CustomerClueInfoRequest extends BaseApiRequest<CustomerClueUserInfoResponse> {

    public CustomerClueInfoRequest(HttpCallback<CustomerClueUserInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.clueInfoApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

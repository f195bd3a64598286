/*
 * Describes a POST with no fields of its own to the antispam geet endpoint, whose reply is read as
 * MachineVerifyResponse. Only the endpoint and method are fixed here.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class MachineVerifyRequest extends BaseApiRequest<MachineVerifyResponse> {

    public MachineVerifyRequest(HttpCallback<MachineVerifyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.antispamGeetApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

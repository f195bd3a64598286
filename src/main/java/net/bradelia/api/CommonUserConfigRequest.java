/*
 * Fetches the per-user config flags with a GET that sends no fields of its own, and parses the
 * reply into CommonUserConfigResponse for the callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class CommonUserConfigRequest extends BaseApiRequest<CommonUserConfigResponse> {

    public CommonUserConfigRequest(HttpCallback<CommonUserConfigResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.userConfigApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Fetches the shared settings with a GET that sends no fields of its own. The reply is parsed into
 * CommonConfigResponse, whose sections hold the ctr, Android, moment, exposure and relation
 * configuration.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class CommonConfigRequest extends BaseApiRequest<CommonConfigResponse> {

    public CommonConfigRequest(HttpCallback<CommonConfigResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.commonSettingsApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

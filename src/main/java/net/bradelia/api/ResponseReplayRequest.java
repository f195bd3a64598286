/*
 * Fetches the auto reply settings by GET from the improper settings endpoint with no parameters
 * and reads them into ResponseReplayResponse; only the callback varies per instance.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ResponseReplayRequest extends BaseApiRequest<ResponseReplayResponse> {
    public ResponseReplayRequest(HttpCallback<ResponseReplayResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.improperGetSettingsApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

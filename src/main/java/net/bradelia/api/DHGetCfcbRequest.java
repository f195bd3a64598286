/*
 * Calls the dzSyncCfcbApi endpoint with GET and declares no fields of its own. It hands a
 * DHGetCfcbResponse to the callback supplied at construction.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class DHGetCfcbRequest extends BaseApiRequest<DHGetCfcbResponse> {

    public DHGetCfcbRequest(HttpCallback<DHGetCfcbResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.dzSyncCfcbApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

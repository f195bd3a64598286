/*
 * Describes a POST to the boss material check endpoint that sends no fields of its own and reads
 * the reply as ResultStringResponse, as the logout request does.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class MaterialCheckRequest extends BaseApiRequest<ResultStringResponse> {

    public MaterialCheckRequest(HttpCallback<ResultStringResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossMaterialCheckApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * Calls the normal job upgrade endpoint with a GET that sends the single ba string. The result is
 * parsed into GetNormalJobUpgradeResponse and delivered to the callback given to the constructor.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetNormalJobUpgradeRequest extends BaseApiRequest<GetNormalJobUpgradeResponse> {

    @Expose
    public String ba;

    public GetNormalJobUpgradeRequest(HttpCallback<GetNormalJobUpgradeResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.normalJobUpgradeApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * GETs the mate share count and returns it as a GetMateShareGeekResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossMateShareGeekCountRequest extends BaseApiRequest<GetMateShareGeekResponse> {

    public String shareParam;

    public BossMateShareGeekCountRequest(HttpCallback<GetMateShareGeekResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.mateShareCountApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

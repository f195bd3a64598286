/*
 * Builds a POST to the temp-token endpoint with two string fields, source and fileName, both null
 * unless the caller sets them; its reply type is GetAuthorityTempTokenResponse, and the
 * constructor passes its callback to the base class.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/***
 * 获取临时token
 */
public class GetAuthorityTempTokenRequest extends BaseApiRequest<GetAuthorityTempTokenResponse> {
    @Expose
    public String source; //来源
    @Expose
    public String fileName;

    public GetAuthorityTempTokenRequest(HttpCallback<GetAuthorityTempTokenResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.getTempTokenApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

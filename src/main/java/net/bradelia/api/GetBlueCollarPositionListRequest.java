/*
 * A GET to the blue collar position list endpoint with no parameters; its reply type is
 * GetBlueCollarPositionListResponse, and the constructor passes its callback to the base class.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetBlueCollarPositionListRequest extends BaseApiRequest<GetBlueCollarPositionListResponse> {
    public GetBlueCollarPositionListRequest(HttpCallback<GetBlueCollarPositionListResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.blueCollarPositionListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

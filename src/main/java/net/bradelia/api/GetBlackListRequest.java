/*
 * A GET to the black APK list endpoint with no parameters. The class name says BlackList, but the
 * reply type is GetBlackAppListResponse, and the callback goes to the base class.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetBlackListRequest extends BaseApiRequest<GetBlackAppListResponse> {

    public GetBlackListRequest(HttpCallback<GetBlackAppListResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.blackApkListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

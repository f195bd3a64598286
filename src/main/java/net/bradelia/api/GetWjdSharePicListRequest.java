/*
 * Sends a GET to ApiUrls.wjdImageListApi for the list of share pictures; no fields are declared,
 * the reply is parsed as GetWjdSharePicListResponse, and the callback goes to BaseApiRequest.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetWjdSharePicListRequest extends BaseApiRequest<GetWjdSharePicListResponse> {
    public GetWjdSharePicListRequest(HttpCallback<GetWjdSharePicListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.wjdImageListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Builds a POST request with no body fields to the moment share union endpoint; its callback is
 * typed for GetShareAppMessageResponse, and only the URL and method are set here.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class PostShareUnionRequest extends BaseApiRequest<GetShareAppMessageResponse> {


    public PostShareUnionRequest(HttpCallback<GetShareAppMessageResponse> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        return ApiUrls.momentShareUnionApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

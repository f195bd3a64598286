/*
 * Requests the friend company list with a parameterless GET to the friend company endpoint. The
 * only thing this class adds to the base request is the callback, typed for
 * GetListFriendCompanyResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetListFriendCompanyRequest extends BaseApiRequest<GetListFriendCompanyResponse> {

    public GetListFriendCompanyRequest(HttpCallback<GetListFriendCompanyResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.friendCompanyListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

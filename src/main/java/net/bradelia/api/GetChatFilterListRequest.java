/*
 * GET request with no parameters of its own that fetches a filter layout from
 * ApiUrls.friendFilterLayoutApi and hands a GetChatFilterListResponse to the callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetChatFilterListRequest extends BaseApiRequest<GetChatFilterListResponse> {
    public GetChatFilterListRequest(HttpCallback<GetChatFilterListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.friendFilterLayoutApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

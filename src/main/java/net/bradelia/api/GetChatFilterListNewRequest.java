/*
 * GET request with no parameters of its own that fetches a filter layout from
 * ApiUrls.friendFilterLayoutV2Api and hands a GetChatFilterListNewResponse to the callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetChatFilterListNewRequest extends BaseApiRequest<GetChatFilterListNewResponse> {
    public GetChatFilterListNewRequest(HttpCallback<GetChatFilterListNewResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.friendFilterLayoutV2Api;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

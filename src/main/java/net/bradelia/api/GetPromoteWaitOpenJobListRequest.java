/*
 * Describes a GET request for the list of promotable jobs still waiting to open, sent to
 * ApiUrls.promoteJobWaitOpenListApi. Its only constructor takes an HttpCallback typed to
 * GetPromoteWaitOpenJobListResponse and passes it to the base class. It sets no parameters of its
 * own.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 可拉升的，待开放岗位列表接口
 */

public class GetPromoteWaitOpenJobListRequest extends BaseApiRequest<GetPromoteWaitOpenJobListResponse> {

    public GetPromoteWaitOpenJobListRequest(HttpCallback<GetPromoteWaitOpenJobListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.promoteJobWaitOpenListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}

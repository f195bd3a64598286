/*
 * Paged GET to ApiUrls.groupSharableResumesApi; the exposed page number chooses the slice parsed
 * into GetGroupChatShareResumeListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetGroupChatShareResumeListRequest extends BaseApiRequest<GetGroupChatShareResumeListResponse> {
    /**
     * An int, so it is 0 until a caller sets it.
     */
    @Expose
    public int page;

    public GetGroupChatShareResumeListRequest(HttpCallback<GetGroupChatShareResumeListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupSharableResumesApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

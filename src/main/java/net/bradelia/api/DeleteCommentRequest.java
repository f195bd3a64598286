/*
 * POSTs a comment id for deletion to one of two feed endpoints, chosen by the role given at
 * construction.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class DeleteCommentRequest extends BaseApiRequest<HttpResponse> {
    private final int feedRole;
    @Expose
    public long commentId;

    public DeleteCommentRequest(HttpCallback<HttpResponse> callback, int feedRole) {
        super(callback);
        this.feedRole = feedRole;
    }

    @Override
    public String getUrl() {
        // Only the value 1 selects the boss endpoint. Any other value, such as 0 or 2, falls
        // through to the geek endpoint.
        if (feedRole == 1) {
            return ApiUrls.bossFeedDeleteCommentApi;
        } else {
            return ApiUrls.geekFeedDeleteCommentApi;
        }
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * GET request for one page of comments on a feed item, chosen by feedId, pageNum and pageSize; the
 * reply type is GetListCommentsResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetCommentListRequest extends BaseApiRequest<GetListCommentsResponse> {

    @Expose
    public long feedId;
    @Expose
    public long pageNum;
    @Expose
    public long pageSize;

    public GetCommentListRequest(HttpCallback<GetListCommentsResponse> callback) {
        super(callback);
    }

    /**
     * UserManager.isBoss() is checked on every call, so boss users reach bossFeedCommentsApi and
     * all others geekFeedCommentsApi; the role at send time picks the address.
     */
    @Override
    public String getUrl() {
        if (UserManager.isBoss()) {//boss端
            return ApiUrls.bossFeedCommentsApi;
        } else {
            return ApiUrls.geekFeedCommentsApi;
        }

    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}

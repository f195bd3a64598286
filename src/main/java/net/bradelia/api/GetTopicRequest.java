/*
 * Builds a GET call for one page of a brand's topic list, sending brandId, page and pageSize, and
 * picks between two endpoints from the current user's role.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetTopicRequest extends BaseApiRequest<GetTopicResponse> {
    @Expose
    public long brandId;//品牌编号
    @Expose
    public int page;//页数
    @Expose
    public int pageSize;//页面大小

    public GetTopicRequest(HttpCallback<GetTopicResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // The role is read each time getUrl runs, not at construction.
        return UserManager.isBoss() ? ApiUrls.bossBrandTopicListApi : ApiUrls.geekBrandTopicListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Paged POST request for an invite list whose endpoint is picked from the user's side each time
 * the URL is read. The page and pageSize values travel in @Expose fields.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 邀请列表
 */
public class GetInviteListRequest extends BaseApiRequest<GetInviteListResponse> {

    /**
     * Both paging ints default to 0 until set.
     */
    @Expose
    public int page;

    @Expose
    public int pageSize;

    public GetInviteListRequest(HttpCallback<GetInviteListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // Evaluated on every getUrl call, so the target follows UserManager.isBoss() at that
        // moment. True selects bossBrandQaInviteListApi and false selects
        // geekBrandQaInviteListApi.
        return UserManager.isBoss() ? ApiUrls.bossBrandQaInviteListApi : ApiUrls.geekBrandQaInviteListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

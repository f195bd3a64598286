/*
 * POST to ApiUrls.useSearchChatCardApi with six exposed fields, item and job ids, lid, an int
 * searchType, securityId and userId, answered by a GeekChatPrivilegeUseResponse holding a geek id,
 * a securityId and tips.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekChatPrivilegeUseRequest extends BaseApiRequest<GeekChatPrivilegeUseResponse> {
    @Expose
    public long itemId;
    @Expose
    public long jobId;
    @Expose
    public String lid;
    @Expose
    public int searchType;
    @Expose
    public String securityId;
    @Expose
    public String userId;

    public GeekChatPrivilegeUseRequest(HttpCallback<GeekChatPrivilegeUseResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.useSearchChatCardApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

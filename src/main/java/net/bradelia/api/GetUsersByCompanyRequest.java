/*
 * Asks by GET for a chat group's users listed by company; the group can be named by gid or by the
 * older groupId field.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetUsersByCompanyRequest extends BaseApiRequest<GetUsersByCompanyResponse> {
    @Expose
    public String gid;//聊天群编号
    @Expose
    @Deprecated
    public String groupId;//聊天群编号（Deprecated）

    public GetUsersByCompanyRequest(HttpCallback<GetUsersByCompanyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupUsersByCompanyApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

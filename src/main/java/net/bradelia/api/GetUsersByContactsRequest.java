/*
 * Posts a chat group id and mobile numbers to look up users from contacts.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetUsersByContactsRequest extends BaseApiRequest<GetUsersByContactsResponse> {
    @Expose
    public String gid;//chatGroup id
    @Expose
    public String groupId;//聊天群编号
    /**
     * The numbers travel as one String; this class neither splits nor checks its format.
     */
    @Expose
    public String mobiles;//手机号列表

    public GetUsersByContactsRequest(HttpCallback<GetUsersByContactsResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupUsersByContactsApi;
    }

    /**
     * The one POST among these requests; every other class here returns GET.
     */
    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

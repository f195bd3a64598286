/*
 * Posts a request to create a one-on-one group with a user. It gives the user's id, the group it
 * started from and a source code, and the reply is parsed into CreateOneOnOneGroupResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class CreateOneOnOneGroupRequest extends BaseApiRequest<CreateOneOnOneGroupResponse> {

    @Expose
    public String uid;
    @Expose
    public String fromGid;
    @Expose
    public int source;

    @Expose
    @Deprecated
    public long userId;
    @Expose
    @Deprecated
    public long fromGroupId;

    public CreateOneOnOneGroupRequest(HttpCallback<CreateOneOnOneGroupResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupCreatePrivateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

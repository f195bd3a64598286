/*
 * Transfers group ownership with a POST to ApiUrls.groupTransferApi that carries gid and uid, both
 * strings, and is answered by GroupAdminTransferResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 群主转让接口
 */
public class GroupAdminTransferRequest extends BaseApiRequest<GroupAdminTransferResponse> {
    @Expose
    public String gid;
    /**
     * Both gid and uid are null until the caller sets them.
     */
    @Expose
    public String uid;

    public GroupAdminTransferRequest(HttpCallback<GroupAdminTransferResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupTransferApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

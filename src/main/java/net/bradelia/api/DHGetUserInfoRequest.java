/*
 * Fetches from the dzSyncUserInfoApi endpoint with GET. It carries one exposed int field and a
 * DHGetUserInfoResponse result type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class DHGetUserInfoRequest extends BaseApiRequest<DHGetUserInfoResponse> {

    /**
     * An int, so it holds 0 unless the caller assigns another value before sending.
     */
    @Expose
    public int agree;

    public DHGetUserInfoRequest(HttpCallback<DHGetUserInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.dzSyncUserInfoApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

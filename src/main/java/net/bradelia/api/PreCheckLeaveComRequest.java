/*
 * Sends a comId and brandId pair by GET to the brand com pre-leave check endpoint; the reply
 * carries a ServerLeaveComDialogBean.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class PreCheckLeaveComRequest extends BaseApiRequest<PreCheckLeaveComResponse> {

    /**
     * Both ids are primitive longs, so an unset id is 0 rather than absent.
     */
    @Expose
    public long comId;
    @Expose
    public long brandId;

    public PreCheckLeaveComRequest(HttpCallback<PreCheckLeaveComResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandComPreLeaveCheckApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

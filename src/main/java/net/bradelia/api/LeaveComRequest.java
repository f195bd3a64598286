/*
 * Posts brandId and comId to ApiUrls.brandComLeaveApi and types the reply as LeaveComResponse,
 * whose int ret carries the outcome; both ids are longs and default to 0 when a caller sets only
 * one.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 *  离开老东家
 */
public class LeaveComRequest extends BaseApiRequest<LeaveComResponse> {

    @Expose
    public long brandId;
    @Expose
    public long comId;

    public LeaveComRequest(HttpCallback<LeaveComResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandComLeaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

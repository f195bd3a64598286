/*
 * Calls topCardAvailableApi with a GET, carrying securityId and an int source. The
 * CheckTopCardAvailableResponse reply goes to the callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 检查讯息卡是否可用的api
 */
public class CheckTopCardAvailableRequest extends BaseApiRequest<CheckTopCardAvailableResponse> {

    /**
     * Passed through as given; this class does no null or empty check on it.
     */
    @Expose
    public String securityId;

    /**
     * 当前来源
     */
    @Expose
    public int source;

    /**
     * Only stores the callback; source stays at the int default 0 unless the caller assigns it.
     */
    public CheckTopCardAvailableRequest(HttpCallback<CheckTopCardAvailableResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.topCardAvailableApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Sends a GET to ApiUrls.workExpQueryApi with one exposed long workId naming the entry to fetch,
 * and the callback receives a GeekWorkExpQueryResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 查询工作经历单个详情
 */
public class GeekWorkExpQueryRequest extends BaseApiRequest<GeekWorkExpQueryResponse> {
    /**
     * Defaults to 0 when it is not assigned before sending.
     */
    @Expose
    public long workId;

    public GeekWorkExpQueryRequest(HttpCallback<GeekWorkExpQueryResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.workExpQueryApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

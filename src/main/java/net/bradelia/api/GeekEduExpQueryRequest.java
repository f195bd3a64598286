/*
 * Builds a GET call to ApiUrls.eduExpQueryApi that carries one education id, and its reply is
 * GeekEduExpQueryResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 查询教育经历
 */
@SuppressWarnings("unused")
public class GeekEduExpQueryRequest extends BaseApiRequest<GeekEduExpQueryResponse> {
    /**
     * Defaults to 0 when unset, so the caller fills it before sending.
     */
    @Expose
    public long eduId;

    public GeekEduExpQueryRequest(HttpCallback<GeekEduExpQueryResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.eduExpQueryApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

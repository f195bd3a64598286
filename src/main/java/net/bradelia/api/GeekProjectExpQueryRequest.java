/*
 * GET request that reads one project experience entry by projectId. The reply is
 * GeekProjectExpQueryResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 描述:项目经历查看请求
 */
public class GeekProjectExpQueryRequest extends BaseApiRequest<GeekProjectExpQueryResponse> {

    /**
     * A long id, left at 0 unless the caller sets it before sending.
     */
    @Expose
    public long projectId;

    public GeekProjectExpQueryRequest(HttpCallback<GeekProjectExpQueryResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.projExpQueryApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Sends a POST to ApiUrls.projExpSaveApi with no fields declared here, and the reply type
 * GeekUpdateProjectExpResponse carries back a single projectId.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 候选人更新项目经历信息
 */
public class GeekUpdateProjectExpRequest extends BaseApiRequest<GeekUpdateProjectExpResponse> {
    public GeekUpdateProjectExpRequest(HttpCallback<GeekUpdateProjectExpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.projExpSaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * Describes a GET to userDescLabelQueryApi with no fields of its own, answered with an
 * AiAdvantageResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @Description 求职者AI标签优势/亮点描述查询接口
 */
public class AiAdvantageRequest extends BaseApiRequest<AiAdvantageResponse> {

    public AiAdvantageRequest(HttpCallback<AiAdvantageResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.userDescLabelQueryApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    /**
     * Left empty, so a cancel on this query has no effect and the base class's own cancel logic is
     * bypassed.
     */
    @Override
    public void cancelRequest() {

    }

}

/*
 * Builds a GET call to ApiUrls.recommendPopKeywordApi that carries an expectation id and a city
 * code, and its reply type is CommonF1RecommendPopKeywordBean from the main module's entities, not
 * a response class of this package.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.module.main.entity.CommonF1RecommendPopKeywordBean;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekF1GetRecommendKeywordRequest extends BaseApiRequest<CommonF1RecommendPopKeywordBean> {

    /**
     * expectId and cityCode both default to 0 when they are not set before sending.
     */
    @Expose
    public long expectId;
    @Expose
    public int cityCode;

    public GeekF1GetRecommendKeywordRequest(HttpCallback<CommonF1RecommendPopKeywordBean> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.recommendPopKeywordApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

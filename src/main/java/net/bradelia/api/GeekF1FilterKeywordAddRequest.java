/*
 * Builds a POST to ApiUrls.geekRecommendAddKeywordApi that carries an expectation id and one
 * keyword, and its reply type is BossF1FilterKeywordAddResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 过滤关键词
 */
public class GeekF1FilterKeywordAddRequest extends BaseApiRequest<BossF1FilterKeywordAddResponse> {

    /**
     * expectId defaults to 0 and keyword to null until the caller sets them.
     */
    @Expose
    public long expectId;
    @Expose
    public String keyword;

    public GeekF1FilterKeywordAddRequest(HttpCallback<BossF1FilterKeywordAddResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekRecommendAddKeywordApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

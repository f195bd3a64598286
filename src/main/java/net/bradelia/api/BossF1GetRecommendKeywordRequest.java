/*
 * Fetches by GET the keyword guide for one job id; unlike its siblings, its reply type is
 * CommonF1RecommendPopKeywordBean from the main module's entity package rather than a response
 * class in this package.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.module.main.entity.CommonF1RecommendPopKeywordBean;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossF1GetRecommendKeywordRequest extends BaseApiRequest<CommonF1RecommendPopKeywordBean> {

    /**
     * The job whose keywords are fetched; 0 unless the caller sets it.
     */
    @Expose
    public long jobId;

    public BossF1GetRecommendKeywordRequest(HttpCallback<CommonF1RecommendPopKeywordBean> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossKeywordGuideApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
